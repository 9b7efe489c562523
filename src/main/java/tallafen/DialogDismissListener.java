/*
 * Dismisses a dialog fragment when one of its buttons is clicked. The action code picks which
 * fragment type the stored dialog is cast to and any step that runs first. MapDialog passes codes
 * 0, 3 and 5 for its cancel buttons. NoPdfReaderDialog passes 11, which falls to the default
 * branch. The action must match the fragment's real type, or the cast throws ClassCastException.
 */
package tallafen;

import android.content.DialogInterface;

import logging.Log2;
import se.cyrono.minkarta.MapsActivity;

// === listener for modal dialogs ===
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 10 reaches the default branch,
     * which expects a NoPdfReaderDialog.
     */
    public final int action;
    public final androidx.fragment.app.DialogFragment dialog;

    public DialogDismissListener(androidx.fragment.app.DialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {

        switch(action) {
            case 0:{
                // target is the dialog
                ((MapDialog)dialog).dismiss();
                break;
            }
            case 1:{
                ((ActionDialogFragment)dialog).dismiss();
                break;
            }
            case 2:{
                ((ActionDialogFragment)dialog).dismiss();
                break;
            }
            case 3:{
                // Cancel changes to downloaded area
                final MapDialog mapDialog = (MapDialog)dialog;
                Log2.log(2, "Cancel changes downloaded area");
                mapDialog.dismiss();
                break;
            }
            case 4:{
                final GpsDisabledDialogFragment flagDialog = (GpsDisabledDialogFragment)dialog;
                // Clears the activity's initialized flag before closing the GPS dialog, so the
                // activity sees it as not initialized afterwards.
                MapsActivity.instance.initialized = false;
                flagDialog.dismiss();
                break;
            }
            case 5:{
                ((MapDialog)dialog).dismiss();
                break;
            }
            case 6:{
                ((InvalidTokenDialogFragment)dialog).dismiss();
                break;
            }
            case 7:{
                ((MapSelectorDialog)dialog).dismiss();
                break;
            }
            case 8:{
                ((ActionDialogFragment)dialog).dismiss();
                break;
            }
            case 9:{
                ((OfflineAreaDialog)dialog).dismiss();
                break;
            }
            case 10:{
                ((OfflineAreasDialog)dialog).viewModel.restartDownloads();
                break;
            }
            default : {
                ((NoPdfReaderDialog)dialog).dismiss();
                break;
            }
        }
    }

}
