/*
 * animate wraps the view's ViewPropertyAnimator in a new PropertyAnimation.
 */
package viewsupport;

/** Starts view animations. */
public final class ViewAnimators {

    public static PropertyAnimation animate(android.view.View view) {
        return new PropertyAnimation(view.animate());
    }
}
