package viewsupport;

/** Requests insets for a view. */
public final class ViewInsets {

    public static void requestApplyInsets(android.view.View view) {
        view.requestApplyInsets();
    }
}
