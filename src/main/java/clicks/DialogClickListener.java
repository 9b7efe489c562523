package clicks;

import android.app.Dialog;
import android.view.View;

import se.cyrono.minkarta.MapsActivity;

/** The delete button of a marker's sheet: kind 0 takes the search result and the shared place off the map, kind 1 the property; then the sheet closes. */
public final class DialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MapsActivity activity = MapsActivity.instance;
        activity.searchController.clearFeatures();
        if (kind == 0 && activity.sharedLinkMarker != null) {
            activity.sharedLinkMarker.setVisible(false);
        }
        dialog.dismiss();
    }
}
