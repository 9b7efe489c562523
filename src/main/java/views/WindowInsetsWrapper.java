/*
 * Wraps platform WindowInsets and reads each side of its system-window insets.
 */
package views;

/** Window insets of a view. */
public final class WindowInsetsWrapper {
    public final android.view.WindowInsets insets;

    public WindowInsetsWrapper(android.view.WindowInsets insets) {
        this.insets = insets;
    }

    /**
     * The view is not used, and the result only wraps the given insets.
     */
    public static WindowInsetsWrapper wrap(android.view.View view, android.view.WindowInsets insets) {
        return new WindowInsetsWrapper(insets);
    }

    public int getTop() {
        return insets.getSystemWindowInsetTop();
    }

    public int getLeft() {
        return insets.getSystemWindowInsetLeft();
    }

    public int getRight() {
        return insets.getSystemWindowInsetRight();
    }

    public int getBottom() {
        return insets.getSystemWindowInsetBottom();
    }

    /**
     * Returns the same WindowInsets object the wrapper was built with.
     */
    public android.view.WindowInsets toWindowInsets() {
        return insets;
    }
}
