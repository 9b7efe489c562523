/*
 * animate wraps the view's own ViewPropertyAnimator in a PropertyAnimator for the panel code.
 */
package views;

/** View animation helpers. */
public final class ViewSupport {
    public static final java.util.WeakHashMap animatorMap = new java.util.WeakHashMap();

    public static PropertyAnimator animate(android.view.View view) {
        return new PropertyAnimator(view.animate());
    }
}
