package app.dispatch;

/** A menu panel of the window. */
public final class PanelState {
    public int featureId;
    public menu.MenuBuilder menu;
}
