package clicks;

import android.app.Dialog;
import android.view.View;

import app.preference.BookmarkStore;
import app.preference.MultiCallbackHandler;

import mapmodel.MapMarker;

/** The save button of a marker's sheet: opens the new-place dialog for the marker and closes the sheet. */
public final class SavePlaceClickListener implements View.OnClickListener {
    public final MultiCallbackHandler handler;
    public final MapMarker marker;
    public final Dialog dialog;
    public final int kind;

    public SavePlaceClickListener(MultiCallbackHandler handler, MapMarker marker, Dialog dialog, int kind) {
        this.handler = handler;
        this.marker = marker;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((BookmarkStore) handler.target).openFavorite(marker, true);
        dialog.dismiss();
    }
}
