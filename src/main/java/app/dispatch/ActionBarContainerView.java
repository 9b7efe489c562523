/*
 * Frame layout of the action bar that only records whether a transition is running;
 * setTransitioning stores the flag and nothing else.
 */
package app.dispatch;

/** The container of the action bar. */
public final class ActionBarContainerView extends android.widget.FrameLayout {
    public boolean transitioning;

    public ActionBarContainerView(android.content.Context context) {
        super(context);
    }

    public void setTransitioning(boolean transitioning) {
        this.transitioning = transitioning;
    }
}
