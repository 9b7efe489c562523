/*
 * Dialog fragment that shows a supplied dialog, or an empty AlertDialog when none is set, and
 * forwards cancellation to an optional listener.
 */
package app.signature;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.o0_2;
import androidx.fragment.app.DialogFragment;

import compat.PermissionCompat;

public class ErrorDialogFragment extends DialogFragment {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;
    public AlertDialog alertDialog = null;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        // A preset dialog takes priority; otherwise showsDialog is turned off and a single
        // AlertDialog is created lazily and reused on later calls.
        Dialog dialog = this.dialog;
        if (dialog == null) {
            setShowsDialog(false);
            if (this.alertDialog == null) {
                Context context = getContext();
                PermissionCompat.checkNotNull(context);
                this.alertDialog = new AlertDialog.Builder(context).create();
            }
            dialog = this.alertDialog;
        }
        return dialog;
    }

    @Override
    public final void show(androidx.fragment.app.FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancel events reach the listener only when one is set; otherwise cancelling does nothing
        // here.
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }
}
