package tallafen;

import android.app.AlertDialog;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;

import listdiff.DiffTask;
import listdiff.ListDiffer;
import listdiff.UpdateCallback;
import app.offline.OfflineMapViewModel;

import settings.AppPreferences;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import se.cyrono.minkarta.R;

import ui.DialogClickHandler;

/**
 * Listener of the observable that keeps track of the available offline areas, and of the options menu.
 */
public final class OfflineMenuListener implements Observer, PopupMenu.OnMenuItemClickListener {

    /*
    Public variables
     */

    /**
     * The offline areas dialog fragment where this listener works.
     */
    public final OfflineAreasDialog fragment;

    /*
    Public methods
     */

    /**
     * @param fragment The offline areas dialog fragment where this listener works.
     */
    public OfflineMenuListener(OfflineAreasDialog fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object o) {
        // The observed value is the list of offline areas; any other type fails this cast.
        List areaList = (List) o;
        // Update list
        ListDiffer adapter = fragment.areaAdapter.differ;
        // Raised on every change, before any branch and even when the list is unchanged, so a
        // background diff started earlier carries a lower number than this update.
        int newListVersion = ++adapter.maxScheduledGeneration; // Increase the generation counter
        // Calculate diff if new list is not the same list
        if (areaList != adapter.list) {
            UpdateCallback callback = adapter.updateCallback;
            if (areaList == null) {
                int count = adapter.list.size();
                adapter.list = null;
                adapter.currentList = Collections.emptyList();
                callback.onRemoved(0, count); // Notify adapter that list content was removed
                adapter.onCurrentListChanged(null);
            } else if (adapter.list == null) { // First insert to list
                adapter.list = areaList;
                adapter.currentList = Collections.unmodifiableList(areaList);
                callback.onInserted(0, areaList.size()); // Notify adapter that list content was inserted
                adapter.onCurrentListChanged(null);
            } else {
                // Calculate diff in the background
                final List oldList = adapter.list;
                // Both lists are handed to the task; adapter.list is not replaced here, so the
                // diff runs against the list currently shown.
                final List newList = areaList;
                ((Executor)adapter.config.backgroundExecutor).execute(new DiffTask(adapter, oldList, newList, newListVersion));
            }
        }

        // Show the instructions only when there are no areas
        if (areaList == null || areaList.size() == 0) {
            fragment.instructionText.setVisibility(View.VISIBLE);
            fragment.dividerTop.setVisibility(View.VISIBLE);
        } else {
            fragment.instructionText.setVisibility(View.GONE);
            fragment.dividerTop.setVisibility(View.GONE);
        }
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem item) {
        OfflineAreasDialog f = fragment;
        switch (item.getItemId()) {
            case R.id.offline_options_showHideOnMap:
                OfflineMapViewModel viewModel = f.viewModel;
                // Writes the opposite of the stored flag, which defaults to false, so the first
                // toggle turns showing on.
                viewModel.setShowOfflineMaps(!AppPreferences.preferences.getBoolean("show_offlinemaps", false));
                return true;

            case R.id.offline_options_delete:
                // Deleting all areas waits for confirmation in a second dialog. This returns true
                // right after showing it, before the user answers.
                AlertDialog.Builder builder = new AlertDialog.Builder(f.getContext());
                builder.setTitle(R.string.delete_all_title);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setMessage(R.string.delete_all_offlinemaps_message);
                builder.setPositiveButton(R.string.ok, new DialogDismissListener(f, 10));
                builder.setNegativeButton(R.string.cancel, new DialogClickHandler(6));
                builder.show(); // Show dialog

                return true;
        }
        // Items other than the two above are reported as not handled.
        return false;
    }
}
