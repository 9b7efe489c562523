/*
 * Tells the user no PDF reader is available, offering an install button handled by the activity
 * and a close button whose code 11 reaches DialogDismissListener's default branch, which dismisses
 * this dialog.
 */
package tallafen;

import android.os.Bundle;

import android.app.AlertDialog;
import android.app.Dialog;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;
import ui.ActivityClickListener;

public class NoPdfReaderDialog extends androidx.fragment.app.DialogFragment {
	public static final int DEFAULT_ARG = 0;

	@Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        MapsActivity activity = MapsActivity.instance;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(R.string.no_pdf_reader)
                .setPositiveButton(R.string.install, new ActivityClickListener(activity, 2))
                .setNegativeButton(R.string.close_dialog, new DialogDismissListener(this, 11));
    	return builder.create();
    }
}
