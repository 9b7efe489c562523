/*
 * Links menu and window-insets events to a WindowDelegate. A menu close is traced to its root
 * menu, matched to the owning PanelState and closed. A root menu open is reported to the window
 * callback with feature id 108. Incoming insets get their top value replaced by what the
 * delegate's status guard returns, then go through the platform's view dispatch before being
 * returned.
 */
package app.dispatch;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import graphics.InsetValues;
import menu.MenuBuilder;
import menu.MenuCallback;
import views.Api29InsetsBuilder;
import views.Api30InsetsBuilder;
import views.InsetsBuilder;
import views.InsetsDispatch;
import views.InsetsListener;
import views.LegacyInsetsBuilder;
import views.ViewSupport;
import views.WindowInsetsWrapper;

import java.util.WeakHashMap;

public final class WindowInsetsMenuCallback implements InsetsListener, MenuCallback {
    public final WindowDelegate host;

    public WindowInsetsMenuCallback(WindowDelegate host) {
        this.host = host;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        MenuBuilder rootMenu = menu.getRootMenu();
        boolean isSubMenu;
        // A menu whose root is another menu is a submenu; the panel search below then uses the
        // root.
        if (rootMenu != menu) {
            isSubMenu = true;
        } else {
            isSubMenu = false;
        }
        if (isSubMenu) {
            menu = rootMenu;
        }

        WindowDelegate panel = this.host;
        PanelState[] panels = panel.panels;
        int count;
        if (panels != null) {
            count = panels.length;
        } else {
            count = 0;
        }

        PanelState panelState = null;
        // Linear search for the panel owning the menu; with no match, or no panels array, nothing
        // is closed.
        for (int index = 0; index < count; ++index) {
            PanelState candidate = panels[index];
            if (candidate != null && candidate.menu == menu) {
                panelState = candidate;
                break;
            }
        }

        if (panelState != null) {
            if (isSubMenu) {
                // For a submenu, the panel is reported closed with the root menu and then closed
                // with true, whatever allMenusAreClosing says.
                this.host.callOnPanelClosed(panelState.featureId, panelState, rootMenu);
                this.host.closePanel(panelState, true);
            } else {
                this.host.closePanel(panelState, allMenusAreClosing);
            }
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menu) {
        // Only root-menu opens are reported, and only when the action bar is enabled, a callback
        // exists and the delegate is not destroyed. Every path returns true.
        if (menu == menu.getRootMenu()) {
            WindowDelegate panel = this.host;
            if (panel.actionBarEnabled) {
                Window.Callback callback = panel.getWindowCallback();
                if (callback != null && !this.host.destroyed) {
                    callback.onMenuOpened(108, menu);
                }
            }
        }
        return true;
    }

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        int top = insets.getTop();
        int newTop = this.host.updateStatusGuard(insets, null);
        // The insets are rebuilt only when the guard changes the top. For example, top 63 and
        // newTop 0 give new insets with top 0 and the same left, right and bottom.
        if (top != newTop) {
            int left = insets.getLeft();
            int right = insets.getRight();
            int bottom = insets.getBottom();

            InsetsBuilder builder;
            // The builder is chosen by API level: 30+, 29, or older.
            if (Build.VERSION.SDK_INT >= 30) {
                builder = new Api30InsetsBuilder(insets);
            } else if (Build.VERSION.SDK_INT >= 29) {
                builder = new Api29InsetsBuilder(insets);
            } else {
                builder = new LegacyInsetsBuilder(insets);
            }

            builder.setSystemWindowInsets(InsetValues.of(left, newTop, right, bottom));
            insets = builder.build();
        }

        WeakHashMap animatorMap = ViewSupport.animatorMap;
        WindowInsets rawInsets = insets.toWindowInsets();
        if (rawInsets != null) {
            WindowInsets sanitizedInsets = InsetsDispatch.applyInsets(view, rawInsets);
            // The view's own dispatch may return different insets; those are rewrapped, otherwise
            // the incoming wrapper is returned unchanged.
            if (!sanitizedInsets.equals(rawInsets)) {
                insets = WindowInsetsWrapper.wrap(view, sanitizedInsets);
            }
        }
        return insets;
    }
}
