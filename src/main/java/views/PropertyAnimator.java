package views;

/** A view property animation. */
public final class PropertyAnimator {
    public final android.view.ViewPropertyAnimator animator;

    public PropertyAnimator(android.view.ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    public PropertyAnimator alpha(float value) {
        animator.alpha(value);
        return this;
    }

    public void setListener(android.animation.Animator.AnimatorListener listener) {
        animator.setListener(listener);
    }

    public void cancel() {
        animator.cancel();
    }
}
