/*
 * Shows the stored offline areas in a RecyclerView, with one row layout for areas still
 * downloading and another for areas that finished or failed. The differ owns the current list, so
 * the item count, the row type and the bound data are all read from its currentList.
 * getItemViewType picks the type from the area's downLoading flag. onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. Row taps and cancel taps go to
 * OfflineDialogClickListener with kind 0 and kind 1, and each carries this adapter and the row's
 * area.
 */
package app.offline;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.lifecycle.x0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.list.DifferConfigBuilder;
import app.list.ListChangeObserver;
import app.list.ListDiffer;
import app.list.RowAdapter;
import app.list.RowHolder;

import app.update.AdapterUpdateCallback;

import tallafen.OfflineAreasDialog;

import java.time.format.DateTimeFormatter;

import app.maputil.MapUtils;

import offline.dao.DownloadedArea;

import androidx.core.content.ContextCompat;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

public final class OfflineAreaAdapter extends RowAdapter {
    public final ListDiffer differ;
    public final OfflineAreasDialog listener;

    /**
     * List changes that the differ works out are passed on to this adapter through
     * AdapterUpdateCallback. The change observer is added to the differ's listeners so it hears
     * each new list as well.
     */
    public OfflineAreaAdapter(x0_2 itemCallback, OfflineAreasDialog offlineAreasDialog) {
        ListChangeObserver changeObserver = new ListChangeObserver(this);
        this.differ = new ListDiffer(new AdapterUpdateCallback(this), new DifferConfigBuilder(itemCallback).build());
        this.differ.listeners.add(changeObserver);
        this.listener = offlineAreasDialog;
    }

    @Override
    public final int getItemCount() {
        // Only lists handed to the differ are counted. A list held anywhere else is never seen by
        // the adapter.
        return this.differ.currentList.size();
    }

    // 1 = area still downloading, 0 = finished or failed area
    @Override
    public final int getItemViewType(int position) {
        return ((DownloadedArea) this.differ.currentList.get(position)).downLoading ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RowHolder holder, int position) {
        DownloadedArea downloadedArea = (DownloadedArea) this.differ.currentList.get(position);
        int viewType = holder.viewType;
        // The type is read from the holder that was built for this row, so the cast below matches
        // the layout inflated in onCreateViewHolder.
        if (viewType == 0) {
            OfflineRowViewHolder offlineRowViewHolder = (OfflineRowViewHolder) holder;
            offlineRowViewHolder.nameView.setText(downloadedArea.name);
            offlineRowViewHolder.nameView.setContentDescription(downloadedArea.name);
            if (downloadedArea.downloaded) {
                // A finished area shows its formatted byte size, the created label, and the
                // creation date in yyyy-MM-dd form.
                offlineRowViewHolder.sizeView.setText(MapUtils.formatBytes(downloadedArea.actualSize) + " - " + MapsActivity.instance.getString(R.string.download_created) + " " + downloadedArea.created.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            } else {
                // A failed area shows how far it got, truncated to a whole percent. For example,
                // 30 of 120 top-level tiles gives 0.25 × 100 = 25, shown as "25% " followed by the
                // failed text and the date.
                offlineRowViewHolder.sizeView.setText(((int) ((((double) downloadedArea.numberTilesAtTopLevelDownloadedSoFar) / ((double) downloadedArea.numberTilesAtTopLevel)) * 100.0d)) + "% " + MapsActivity.instance.getString(R.string.notification_failed_short_text) + " - " + downloadedArea.created.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            }
            // The spoken description uses the raw actualSize number, not the formatted size shown
            // on screen.
            offlineRowViewHolder.sizeView.setContentDescription("Size is: " + downloadedArea.actualSize);
            if (downloadedArea.downloaded) {
                ImageView imageView = offlineRowViewHolder.imageView;
                Context applicationContext = MapsActivity.instance.getApplicationContext();
                imageView.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_cloud_done));
                offlineRowViewHolder.imageView.setContentDescription(MapsActivity.instance.getString(R.string.succesfully_downloaded));
            } else {
                ImageView imageView2 = offlineRowViewHolder.imageView;
                Context applicationContext2 = MapsActivity.instance.getApplicationContext();
                imageView2.setImageDrawable(ContextCompat.getDrawable(applicationContext2, R.drawable.ic_cloud_off));
                offlineRowViewHolder.imageView.setContentDescription(MapsActivity.instance.getString(R.string.download_failed));
            }
            offlineRowViewHolder.optionsView.setOnClickListener(new app.options.OptionsClickListener(this, offlineRowViewHolder, downloadedArea, 1));
            // The options icon and the whole row get different listeners, so tapping the icon does
            // not also trigger the row tap.
            offlineRowViewHolder.itemView.setOnClickListener(new OfflineDialogClickListener(this, 0, downloadedArea));
        } else if (viewType == 1) {
            DownloadingRowViewHolder downloadingRowViewHolder = (DownloadingRowViewHolder) holder;
            downloadingRowViewHolder.nameView.setText(downloadedArea.name);
            downloadingRowViewHolder.nameView.setContentDescription(downloadedArea.name);
            downloadingRowViewHolder.downloadedView.setText(downloadedArea.getStatusText());
            downloadingRowViewHolder.downloadedView.setContentDescription(downloadedArea.getStatusText());
            String str = "";
            int remainingTiles;
            // Estimated remaining time from the tiles left and the current throughput
            if (downloadedArea.numberTilesAtTopLevelDownloadedSoFar != 0 && (remainingTiles = downloadedArea.numberTilesAtTopLevel - downloadedArea.numberTilesAtTopLevelDownloadedSoFar) >= 1) {
                // The estimate is clamped to at least 1.5 and then cast to long, so it never shows
                // less than one second. Worked example: 10 tiles left and a divisor of 720000 give
                // 720000 / 720000 = 1, plus 1.0 is 2.0, which formats as 00:02 with the remaining
                // label after it.
                str = DateUtils.formatElapsedTime((long) Math.max(remainingTiles * 72000 / MapsActivity.instance.connectionHandler.maxDistance + 1.0, 1.5)) + " " + MapsActivity.instance.getString(R.string.remaining);
            }
            downloadingRowViewHolder.remainingView.setText(str);
            // The progress bar uses the same percentage as the failed-row text, so 30 of 120 tiles
            // shows 25.
            downloadingRowViewHolder.progressBar.setProgress((int) ((((double) downloadedArea.numberTilesAtTopLevelDownloadedSoFar) / ((double) downloadedArea.numberTilesAtTopLevel)) * 100.0d));
            downloadingRowViewHolder.cancelButton.setOnClickListener(new OfflineDialogClickListener(this, 1, downloadedArea));
        }
    }

    @Override
    public final RowHolder onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        // Only view type 1 gets the downloading layout. Every other type falls through to the
        // finished or failed layout. The row is not attached to the parent here because
        // RecyclerView attaches it itself.
        if (viewType == 1) {
            return new DownloadingRowViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.offline_dialog_row_downloading, recyclerView, false));
        }
        return new OfflineRowViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.offline_dialog_row, recyclerView, false));
    }
}
