package app.dispatch;

/** The toolbar action bar: its decor toolbar and window callback. */
public final class ToolbarController {
    public DecorToolbar decorToolbar;
    public android.view.Window.Callback windowCallback;
}
