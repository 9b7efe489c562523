/*
 * Click listener of an offline area row's options button: each click builds a new popup anchored
 * at the clicked view with rename and delete items, plus a retry item only for an area not fully
 * downloaded. The actions go to the OfflineMapViewModel of the main activity, or to a dialog shown
 * through its fragment manager.
 */
package app.options;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;

import app.offline.OfflineAreaAdapter;
import app.offline.OfflineMapViewModel;
import app.offline.OfflineRowViewHolder;

import offline.dao.DownloadedArea;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

import tallafen.DialogClickHandler;
import tallafen.MapDialog;

/**
 * The options button of an offline area's row: a popup to rename the area, delete it, or retry
 * an area whose download did not finish.
 */
public final class OptionsClickListener implements View.OnClickListener {
    public final OfflineAreaAdapter adapter;
    public final OfflineRowViewHolder holder;
    public final DownloadedArea area;
    public final int kind;

    public OptionsClickListener(OfflineAreaAdapter adapter, OfflineRowViewHolder holder, DownloadedArea area, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.area = area;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MapsActivity activity = MapsActivity.instance;
        // Scoped to the activity, so this is the same view model the rest of the activity gets for
        // this class.
        OfflineMapViewModel viewModel = new ViewModelProvider(activity).get(OfflineMapViewModel.class);
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.getMenu().add(R.string.edit_favorite).setOnMenuItemClickListener(item -> {
            new MapDialog(1, area).show(activity.getSupportFragmentManager(), "EditOfflineArea");
            return true;
        });
        popup.getMenu().add(R.string.delete).setOnMenuItemClickListener(item -> {
            // The dialog click handler is invoked directly, with no dialog and which 0, rather
            // than from a shown dialog.
            new DialogClickHandler(viewModel, -1, area).onClick(null, 0);
            return true;
        });
        if (!area.downloaded) {
            popup.getMenu().add(R.string.retry).setOnMenuItemClickListener(item -> {
                viewModel.retryDownload(area);
                return true;
            });
        }
        popup.show();
    }
}
