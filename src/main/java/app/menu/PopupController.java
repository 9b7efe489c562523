/*
 * Shows a popup menu and tracks whether it is open: showPopup sets showing before calling show,
 * and the dismiss listener set in the constructor clears it, so isShowing is true between the two.
 */
package app.menu;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/** Shows a popup menu at its anchor. */
public final class PopupController {
    public final PopupMenu popup;
    public final View anchorView;
    private boolean showing;

    public PopupController(PopupMenu popup, View anchorView) {
        this.popup = popup;
        this.anchorView = anchorView;
        popup.setOnDismissListener(menu -> showing = false);
    }

    public boolean isShowing() {
        return showing;
    }

    public void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
        showing = true;
        popup.show();
    }
}
