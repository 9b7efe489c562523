/*
 * Builds a non-dismissable-by-touch alert saying the token is invalid. Its update button uses
 * ActivityClickListener mode 1 on the main activity, and its close button uses
 * DialogDismissListener mode 6.
 */
package tallafen;

import android.os.Bundle;

import android.app.AlertDialog;
import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

import ui.ActivityClickListener;

public class InvalidTokenDialogFragment extends DialogFragment {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.invalid_token_title).setMessage(R.string.invalid_token_message)
                .setPositiveButton(R.string.update, new ActivityClickListener(MapsActivity.instance, 1))
                .setNegativeButton(R.string.close_dialog, new DialogDismissListener(this, 6)).create();
        // Touching outside the dialog does not close it. Because setCancelable is left at its
        // default, the back button still cancels it.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
