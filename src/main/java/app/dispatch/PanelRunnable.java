/*
 * Runs one of two deferred window tasks on a WindowDelegate, chosen by `mode`. Mode 0 rebuilds the
 * panel menus whose bits are set in `invalidatedFeatures`, then clears the pending state. Any
 * other mode shows the action-mode popup and makes its view visible, fading it in only when the
 * sub-decor is installed and already laid out.
 */
package app.dispatch;

import android.view.ViewGroup;

import java.util.WeakHashMap;

import views.LayoutChecks;
import views.PropertyAnimator;
import views.ViewSupport;

public final class PanelRunnable implements Runnable {
    public final int mode;
    public final WindowDelegate host;

    public PanelRunnable(WindowDelegate host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                WindowDelegate panel = this.host;
                // The two feature bits are tested independently, so one run can rebuild both the
                // feature 0 menu and the feature 108 menu.
                if ((1 & panel.invalidatedFeatures) != 0) {
                    panel.doInvalidatePanelMenu(0);
                }
                if ((panel.invalidatedFeatures & 4096) != 0) {
                    panel.doInvalidatePanelMenu(108);
                }
                // Both pending fields are reset only after the rebuilds, so an invalidation
                // recorded during a rebuild is still wiped here.
                panel.invalidatePosted = false;
                panel.invalidatedFeatures = 0;
            }
            return;
            default: {
                WindowDelegate host = this.host;
                // Gravity 55 is TOP | FILL_HORIZONTAL, so the popup spans the top of the window at
                // offset 0,0.
                host.actionModePopup.showAtLocation(host.actionModeView, 55, 0, 0);
                PropertyAnimator fadeAnimation = host.fadeAnimation;
                if (fadeAnimation != null) {
                    // Any fade still running is cancelled so two animations do not both drive the
                    // view's alpha.
                    fadeAnimation.cancel();
                }
                boolean animate = false;
                if (host.subDecorInstalled) {
                    ViewGroup subDecor = host.subDecor;
                    if (subDecor != null) {
                        WeakHashMap animatorMap = ViewSupport.animatorMap;
                        // Animating needs a laid-out sub-decor. When that is missing, the else
                        // branch shows the view at full opacity at once.
                        if (LayoutChecks.isLaidOut(subDecor)) {
                            animate = true;
                        }
                    }
                }

                if (animate) {
                    // Starts fully transparent so the animator can fade it to 1.
                    host.actionModeView.setAlpha(0.0F);
                    PropertyAnimator fadeIn = ViewSupport.animate(host.actionModeView);
                    fadeIn.alpha(1.0F);
                    host.fadeAnimation = fadeIn;
                    fadeIn.setListener(new FadeInListener(0, this));
                } else {
                    host.actionModeView.setAlpha(1.0F);
                    // 0 is View.VISIBLE.
                    host.actionModeView.setVisibility(0);
                }
            }
            return;
        }
    }
}
