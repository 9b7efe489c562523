package tallafen;

import android.os.Bundle;

import android.app.AlertDialog;
import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import se.cyrono.minkarta.R;
import ui.DialogClickHandler;

/**
 * DialogFragment used when the user has not enabled GPS, offering to enable it
 * or to close the dialog.
 */
public class GpsDisabledDialogFragment extends DialogFragment
{
    public static final int DEFAULT_VALUE = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        int messageId = R.string.gps_disabled_message;
        // Enable is handled by DialogClickHandler with code 2 and close by DialogDismissListener
        // with code 4. Each code selects the action in its class.
        builder.setMessage(messageId)
                .setPositiveButton(R.string.enable, new DialogClickHandler(2))
                .setNegativeButton(R.string.close_dialog, new DialogDismissListener(this, 4));

        return builder.create();
    }
}
