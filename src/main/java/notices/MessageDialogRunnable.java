package notices;

import android.app.AlertDialog;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

/**
 * Shows a message in a dialog on the UI thread: kind 0 as a notice, kind 1 as an alert.
 */
public final class MessageDialogRunnable implements Runnable {
    public final int kind;
    public final String title;
    public final String message;

    public MessageDialogRunnable(int kind, String title, String message) {
        this.kind = kind;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(MapsActivity.instance)
                .setIcon(kind == 1 ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
