/*
 * Holds a boolean and an Object whose meaning depends on which constructor built the instance.
 * Built from a ToolbarController, it works as a menu callback: it forwards sub-menu opens and menu
 * closes to the toolbar's window callback under feature id 108. Built with no arguments, it drives
 * the offline-area selection footer: it wires three click listeners and writes an estimated
 * download size into a text view. In that mode, `closing` is the switch that lets
 * updateEstimatedSize run, and hideSelectAreaFooter turns it off.
 */
package app.dispatch;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.maputil.MapUtils;
import menu.MenuBuilder;
import menu.MenuCallback;
import menu.PopupHelper;
import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;
import selection.SelectAreaClickListener;

public final class OfflineAreaMenuCallback implements MenuCallback {
    public boolean closing;
    public final Object view;

    public OfflineAreaMenuCallback(ToolbarController toolbar) {
        this.closing = false;
        this.view = toolbar;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Re-entrancy guard: dismissing popups or notifying the window callback may lead back into
        // onCloseMenu, and the nested call returns at once instead of repeating the close.
        if (this.closing) {
            return;
        }
        this.closing = true;
        ToolbarController toolbar = (ToolbarController) this.view;
        ActionMenuView actionMenuView = toolbar.decorToolbar.toolbar.menuView;
        if (actionMenuView != null) {
            actionMenuView.dismissPopupMenus();
        }
        toolbar.windowCallback.onPanelClosed(108, menu);
        // Cleared only after the close work finishes, so the next separate close is handled
        // normally.
        this.closing = false;
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menu) {
        ToolbarController toolbar = (ToolbarController) this.view;
        toolbar.windowCallback.onMenuOpened(108, menu);
        return true;
    }

    /**
     * Selection-mode constructor: `view` holds the size TextView, so only instances built here can
     * use updateEstimatedSize without the TextView cast throwing ClassCastException.
     */
    public OfflineAreaMenuCallback() {
        this.closing = false;
        TextView estimatedSizeText = (TextView) MapsActivity.instance.findViewById(R.id.text_estimated_size);
        this.view = estimatedSizeText;
        // Each listener shares this callback and gets an index (0 footer, 1 cancel, 2 name) that
        // tells it which control was clicked.
        MapsActivity.instance.findViewById(R.id.offline_select_area_footer).setOnClickListener(new SelectAreaClickListener(this, 0));
        MapsActivity.instance.findViewById(R.id.select_area_cancel).setOnClickListener(new SelectAreaClickListener(this, 1));
        MapsActivity.instance.findViewById(R.id.select_area_name).setOnClickListener(new SelectAreaClickListener(this, 2));
    }

    public final void hideSelectAreaFooter() {
        MapsActivity.instance.findViewById(R.id.offline_select_area_footer).setVisibility(View.GONE);
        MapsActivity.instance.findViewById(R.id.layerButton).setVisibility(View.VISIBLE);
        // With the flag cleared, later updateEstimatedSize calls leave the text unchanged.
        this.closing = false;
    }

    public final void updateEstimatedSize() {
        if (this.closing) {
            LatLngBounds bounds = MapsActivity.instance.map.getProjection().getVisibleRegion().latLngBounds;
            String line1 = MapsActivity.instance.getString(R.string.might_use) + " ";
            // The size estimate is tile count × 75 × 960 bytes. The 75L literal makes the product
            // a long, so 10 tiles give 720,000 bytes before formatBytes renders it.
            String line2 = MapUtils.formatBytes(MapUtils.estimateTileCount(bounds) * 75L * 960L);
            String line3 = " " + MapsActivity.instance.getString(R.string.available) + " ";
            String line4 = MapUtils.formatBytes(MapsActivity.instance.getFilesDir().getFreeSpace());

            SpannableString spannable = new SpannableString(line1 + line2 + line3 + line4);
            // The bold spans cover only the two formatted sizes, with offsets built from
            // cumulative lengths. For example, if line1 is 10 chars and line2 is 6, the first span
            // is [10, 16).
            spannable.setSpan(new StyleSpan(Typeface.BOLD), line1.length(), line1.length() + line2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), line1.length() + line2.length() + line3.length(), line1.length() + line2.length() + line3.length() + line4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) this.view).setText(spannable);
        }
    }

    /**
     * The flag is taken directly from the caller here, not forced to false as in the other
     * constructors.
     */
    public OfflineAreaMenuCallback(BottomSheetBehavior behavior, boolean visible) {
        this.closing = visible;
        this.view = behavior;
    }

    public OfflineAreaMenuCallback(String text, boolean flag) {
        this.closing = flag;
        this.view = text;
    }
}
