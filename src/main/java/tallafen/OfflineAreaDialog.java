/*
 * Asks for a name for a new offline area before it is downloaded. It pre-fills the name field with
 * a numbered default and submits a LookupTask given the map's camera target and that same field.
 * It then hands the field and the activity-scoped OfflineMapViewModel to the download button's
 * listener. onStart makes the dialog closable only through its buttons.
 */
package tallafen;

import androidx.lifecycle.ViewModelProvider;

import android.app.AlertDialog;

import android.os.Bundle;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.textfield.TextInputEditText;

import app.offline.OfflineMapViewModel;
import app.placename.LookupTask;
import settings.AppPreferences;
import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

/**
 * Dialog for choosing a name for the new offline area added.
 */
public class OfflineAreaDialog extends DialogFragment {

    public static final int
    DEFAULT_ARG = 0;

    /*
    Public methods
     */

    @Override
    public final void onStart() {
        super.onStart();

        // The dialog can only be closed by its buttons
        Dialog dialog = getDialog();
        // Called after super.onStart, when the dialog exists; setCancelable(false) stops the back
        // key and outside touches from closing it.
        if (dialog != null)
            dialog.setCancelable(false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MapSelectorTheme);
        LayoutInflater inflater = requireActivity().getLayoutInflater();

        // The rootview must be specified as null since it might be in a scroll view
        View view = inflater.inflate(R.layout.edit_offlinearea, null);
        final TextInputEditText nameField = view.findViewById(R.id.area_name_edittext);

        // Get viewmodel
        ViewModelProvider registerUnitList = new ViewModelProvider(MapsActivity.instance);
        // The view model is scoped to MapsActivity.instance, so every caller using that activity
        // as owner gets this same instance.
        final OfflineMapViewModel viewModel = registerUnitList.get(OfflineMapViewModel.class);

        // Set name suggestion
        MapsActivity.instance.getExecutor().submit(new LookupTask(MapsActivity.instance.map.getCameraPosition().target, nameField));
        String areaName = MapsActivity.instance.getString(R.string.area);
        // The counter is raised and saved each time the dialog is built, even if the user later
        // cancels. A stored 4 suggests a name ending in 5 and saves 5; with no stored value the
        // first name ends in 1.
        int uniqueNr = AppPreferences.preferences.getInt("unique_number", 0) + 1;
        SharedPreferences.Editor editor = AppPreferences.preferences.edit();
        editor.putInt("unique_number", uniqueNr);
        editor.apply();
        nameField.setText(areaName + " " + uniqueNr);

        // Configure dialog
        builder.setView(view);
        builder.setPositiveButton(R.string.download_map,
            new DialogConfirmClickListener(this, viewModel, nameField));
        builder.setNeutralButton(R.string.cancel, new DialogDismissListener(this, 9));
        return builder.create();
    }
}
