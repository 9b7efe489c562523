/*
 * Records the user's tracking choice from a TrackerDialogFragment dialog. Mode 0 stores "optout"
 * as false and any other mode stores it as true, both in the shared preferences and on
 * Log2.tracker, and then closes the dialog.
 */
package tallafen;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import settings.AppPreferences;
import logging.Log2;

public final class OptOutClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final TrackerDialogFragment owner;

    public OptOutClickListener(TrackerDialogFragment fragment, int mode) {
        this.mode = mode;
        this.owner =  fragment;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        switch(this.mode) {
            case 0:
                @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor0 = AppPreferences.preferences.edit();
                editor0.putBoolean("optout", false);
                // apply() writes asynchronously, so the tracker is updated right away without
                // waiting for the disk write.
                editor0.apply();
                Log2.tracker.setOptOut(false);
                this.owner.dismiss();
                return;
            default:
                @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor1 = AppPreferences.preferences.edit();
                editor1.putBoolean("optout", true);
                editor1.apply();
                Log2.tracker.setOptOut(true);
                this.owner.dismiss();
        }
    }
}
