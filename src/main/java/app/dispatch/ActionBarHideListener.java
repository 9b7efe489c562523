/*
 * Runs the last step of an ActionModeBar animation; dispatchType picks which step. Type 0 ends a
 * hide: it resets overlay translations, hides the container, ends the action mode through its
 * callback and asks for new insets. Any other type only clears the current animator and asks for a
 * new layout.
 */
package app.dispatch;

import android.view.View;

import viewsupport.AnimatorEndListener;
import viewsupport.ViewInsets;

public final class ActionBarHideListener extends AnimatorEndListener {
    public final ActionModeBar host;
    public final int dispatchType;

    public ActionBarHideListener(ActionModeBar host, int dispatchType) {
        this.dispatchType = dispatchType;
        this.host = host;
    }

    @Override
    public void onAnimationEnd() {
        ActionModeBar bar = host;

        switch (dispatchType) {
            case 0: {

                // Translations are reset only in overlay mode with a content view, so both views
                // start from 0 the next time they are shown.
                if (bar.overlayMode) {
                    if (bar.contentView != null) {
                        bar.contentView.setTranslationY(0);
                        bar.actionBarContainer.setTranslationY(0);
                    }
                }
                bar.actionBarContainer.setVisibility(View.GONE);
                bar.actionBarContainer.setTransitioning(false);
                // Clearing currentAnimator records that the bar has no animation running.
                bar.currentAnimator = null;
                // onDestroyMode is called once, and then the mode and callback are dropped, so a
                // second end with no new callback does not notify it again.
                if (bar.actionModeCallback != null) {
                    bar.actionModeCallback.onDestroyMode(bar.actionMode);
                    bar.actionMode = null;
                    bar.actionModeCallback = null;
                }
                // The container is now GONE, so the overlay layout needs its insets applied again.
                if (bar.overlayLayout != null) {
                    ViewInsets.requestApplyInsets(bar.overlayLayout);
                }
            }
            break;

            default:
                bar.currentAnimator = null;
                bar.actionBarContainer.requestLayout();
                break;

        }
    }

}
