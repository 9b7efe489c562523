/*
 * Subclasses implement the no-argument onAnimationEnd, and the platform callback drops the
 * Animator and forwards to it.
 */
package viewsupport;

/** Told when an animation ends. */
public abstract class AnimatorEndListener extends android.animation.AnimatorListenerAdapter {

    public abstract void onAnimationEnd();

    @Override
    public void onAnimationEnd(android.animation.Animator animation) {
        onAnimationEnd();
    }
}
