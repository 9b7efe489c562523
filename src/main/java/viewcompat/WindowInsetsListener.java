package viewcompat;

/** Takes a view's window insets. */
public interface WindowInsetsListener {

    ViewInsets onApplyWindowInsets(android.view.View view, ViewInsets insets);
}
