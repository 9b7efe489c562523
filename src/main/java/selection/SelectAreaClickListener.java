package selection;

import android.view.View;

import app.dispatch.OfflineAreaMenuCallback;

import se.cyrono.minkarta.MapsActivity;

import tallafen.OfflineAreaDialog;

/** The offline select-area footer: 0 and 2 open the naming dialog of the area in view, 1 cancels the selection. */
public final class SelectAreaClickListener implements View.OnClickListener {
    public final OfflineAreaMenuCallback footer;
    public final int kind;

    public SelectAreaClickListener(OfflineAreaMenuCallback footer, int kind) {
        this.footer = footer;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            footer.hideSelectAreaFooter();
        } else {
            new OfflineAreaDialog().show(MapsActivity.instance.getSupportFragmentManager(), "OfflineAreaDialog");
        }
    }
}
