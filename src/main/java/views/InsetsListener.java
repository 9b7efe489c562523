package views;

/** Takes a view's window insets. */
public interface InsetsListener {

    WindowInsetsWrapper onApplyWindowInsets(android.view.View view, WindowInsetsWrapper insets);
}
