package app.dispatch;

/** The toolbar of the window decor. */
public final class DecorToolbar {
    public ToolbarView toolbar;

    /** The toolbar view and its menu view. */
    public static final class ToolbarView {
        public androidx.appcompat.widget.ActionMenuView menuView;
    }
}
