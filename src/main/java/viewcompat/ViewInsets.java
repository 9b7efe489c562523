/*
 * Wraps platform WindowInsets and turns the platform Insets for a type mask into the app's
 * InsetValues.
 */
package viewcompat;

/** Window insets by type. */
public final class ViewInsets {
    public final android.view.WindowInsets insets;

    public ViewInsets(android.view.WindowInsets insets) {
        this.insets = insets;
    }

    public graphics.InsetValues getInsets(int types) {
        android.graphics.Insets value = insets.getInsets(types);
        // The sides are passed in left, top, right, bottom order.
        return new graphics.InsetValues(value.left, value.top, value.right, value.bottom);
    }

    public int getSystemWindowInsetBottom() {
        return insets.getSystemWindowInsetBottom();
    }
}
