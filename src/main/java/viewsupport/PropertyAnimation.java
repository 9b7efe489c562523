/*
 * A thin wrapper over a ViewPropertyAnimator, where alpha returns this so calls can chain.
 */
package viewsupport;

/** A view property animation. */
public class PropertyAnimation {
    public final android.view.ViewPropertyAnimator animator;

    public PropertyAnimation(android.view.ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    public PropertyAnimation alpha(float value) {
        animator.alpha(value);
        return this;
    }

    /**
     * This replaces any listener set earlier on the same animator.
     */
    public void setListener(android.animation.Animator.AnimatorListener listener) {
        animator.setListener(listener);
    }

    public void cancel() {
        animator.cancel();
    }
}
