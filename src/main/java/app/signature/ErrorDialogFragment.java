package app.signature;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.o0_2;
import androidx.fragment.app.r_2;

import compat.PermissionCompat;

/**
 * Shows the given dialog, or a blank AlertDialog when none was set.
 */
public class ErrorDialogFragment extends r_2 {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;
    public AlertDialog alertDialog = null;

    @Override
    public final Dialog b0() {
        Dialog dialog = this.dialog;
        // The fallback is built once and reused on later calls.
        if (dialog == null) {
            this.e0 = false;
            if (this.alertDialog == null) {
                Context context = o();
                PermissionCompat.checkNotNull(context);
                this.alertDialog = new AlertDialog.Builder(context).create();
            }
            dialog = this.alertDialog;
        }
        return dialog;
    }

    @Override
    public final void e0(o0_2 manager, String tag) {
        super.e0(manager, tag);
    }

    /**
     * Cancel is forwarded only if a listener was set.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }
}
