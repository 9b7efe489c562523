/*
 * Abstract base holding a window's menu-panel and action-mode state: the panels array, the action
 * mode with its view, popup, animators and hide runnable, the sub-decor, and the pending
 * invalidation flags. Subclasses supply panel closing, the window callback, the status-guard
 * update, action-mode cleanup and per-feature menu invalidation; the public fields are shared with
 * the code that drives them.
 */
package app.dispatch;

/** The window's menu panels and action mode. */
public abstract class WindowDelegate {
    public PanelState[] panels;
    public boolean actionBarEnabled;
    public boolean destroyed;
    public android.view.View contentRoot;
    public android.widget.PopupWindow actionModePopup;
    public android.view.Window window;
    public Runnable hideActionModeRunnable;
    public android.view.View actionModeView;
    public viewsupport.PropertyAnimation actionModeAnimator;
    public menu.PopupHelper popupHelper;
    public Object actionMode;
    public int invalidatedFeatures;
    public boolean invalidatePosted;
    public views.PropertyAnimator fadeAnimation;
    public boolean subDecorInstalled;
    public android.view.ViewGroup subDecor;

    public abstract void callOnPanelClosed(int featureId, PanelState panel, android.view.Menu menu);

    public abstract void closePanel(PanelState panel, boolean allMenusAreClosing);

    public abstract android.view.Window.Callback getWindowCallback();

    public abstract int updateStatusGuard(views.WindowInsetsWrapper insets, android.graphics.Rect rect);

    public abstract void cleanupActionMode();

    public abstract void doInvalidatePanelMenu(int featureId);
}
