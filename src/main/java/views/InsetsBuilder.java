/*
 * Makes a copy of wrapped WindowInsets with new system-window insets. setSystemWindowInsets must
 * be called before build, because build reads all four sides of the stored values.
 */
package views;

/** Builds window insets with new system-window insets. */
public class InsetsBuilder {
    public final WindowInsetsWrapper insets;
    public graphics.InsetValues systemWindowInsets;

    public InsetsBuilder(WindowInsetsWrapper insets) {
        this.insets = insets;
    }

    public void setSystemWindowInsets(graphics.InsetValues values) {
        this.systemWindowInsets = values;
    }

    public WindowInsetsWrapper build() {
        // The platform builder starts from the original insets, so every other inset type carries
        // over unchanged.
        android.view.WindowInsets built = new android.view.WindowInsets.Builder(insets.insets)
                .setSystemWindowInsets(android.graphics.Insets.of(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom))
                .build();
        return new WindowInsetsWrapper(built);
    }
}
