package views;

/** Layout state of views. */
public final class LayoutChecks {

    public static boolean isLaidOut(android.view.View view) {
        return view.isLaidOut();
    }
}
