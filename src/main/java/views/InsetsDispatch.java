package views;

/** Lets a view consume window insets. */
public final class InsetsDispatch {

    public static android.view.WindowInsets applyInsets(android.view.View view, android.view.WindowInsets insets) {
        return view.onApplyWindowInsets(insets);
    }
}
