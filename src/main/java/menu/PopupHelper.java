/*
 * Wraps a PopupWindow and passes its showing check and its dismissal straight through, keeping no
 * state of its own.
 */
package menu;

/** A menu popup. */
public final class PopupHelper {
    public final android.widget.PopupWindow popup;

    public PopupHelper(android.widget.PopupWindow popup) {
        this.popup = popup;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
