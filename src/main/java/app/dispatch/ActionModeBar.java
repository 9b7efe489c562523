package app.dispatch;

/** The action bar while an action mode shows. */
public final class ActionModeBar {
    public boolean overlayMode;
    public android.view.View contentView;
    public ActionBarContainerView actionBarContainer;
    public Object currentAnimator;
    public actionmode.ActionModeCallback actionModeCallback;
    public actionmode.ActionModeSession actionMode;
    public android.view.View overlayLayout;
}
