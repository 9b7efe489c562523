/*
 * Connects the offline dialog to the download repository and to background work. It exposes the
 * stored areas as the repository's LiveData. It also restarts, retries and cancels downloads,
 * persists the show-offline-maps switch, and keeps the reference counts of tiles that overlapping
 * areas share. Repository writes are queued as tasks on the activity's executor. Work cancellation
 * runs on the work manager's own task executor.
 */
package app.offline;

import android.app.Application;
import android.app.NotificationManager;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;

import com.google.android.gms.maps.model.LatLngBounds;

import app.cancel.WorkCancellation;
import androidx.lifecycle.LiveData;
import app.dispatch.OfflineAreaMenuCallback;

import java.time.LocalDateTime;

import app.maputil.MapUtils;
import offline.dao.AreaWriteTask;
import offline.dao.ClearAllTask;
import offline.dao.DownloadRepository;
import offline.dao.DownloadedArea;
import offline.dao.DubbletterLookupCallable;
import offline.dao.DubbletterWriteTask;
import offline.dao.DuplicateTile;

import app.packs.TileWorkScheduler;

import app.work.BackgroundWorkManager;

import app.tiles.OfflineTileProvider;

import settings.AppPreferences;

import se.cyrono.minkarta.MapsActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class OfflineMapViewModel extends AndroidViewModel {
    /**
     * The same LiveData object as the repository's tracker, not a copy, so observers see every
     * stored change.
     */
    public final LiveData areas;
    /**
     * Each entry is cast to Polyline by OfflineSettingSender, so only polylines may be added here.
     */
    public final ArrayList listeners = new ArrayList();
    public final OfflineAreaMenuCallback events = new OfflineAreaMenuCallback();
    public final DownloadRepository manager;
    public final TileWorkScheduler store;

    public OfflineMapViewModel(Application application) {
        super(application);
        this.manager = new DownloadRepository(application);
        this.areas = this.manager.tracker;
        this.store = new TileWorkScheduler(7);
    }

    public final void restartDownloads() {
        // All work under the shared download name is cancelled first. Then each area still marked
        // downloading has its own work cancelled, is marked not downloading, and is saved again.
        BackgroundWorkManager workManager = BackgroundWorkManager.getInstance(MapsActivity.instance);
        WorkCancellation cancellation = new WorkCancellation(workManager, "MinkartaDownload", 1);
        workManager.taskExecutor.runTask(cancellation);
        DownloadRepository downloadRepository = this.manager;
        for (DownloadedArea downloadedArea : (List<DownloadedArea>) downloadRepository.getAreas()) {
            if (downloadedArea.downLoading) {
                this.store.getClass();
                BackgroundWorkManager workManager2 = BackgroundWorkManager.getInstance(MapsActivity.instance);
                String str = downloadedArea.areaId;
                WorkCancellation cancellation2 = new WorkCancellation(workManager2, str, 1);
                workManager2.taskExecutor.runTask(cancellation2);
                downloadedArea.downloaded = false;
                downloadedArea.downLoading = false;
                downloadRepository.getClass();
                MapsActivity.instance.getExecutor().execute(new AreaWriteTask(downloadRepository, downloadedArea, 0));
            }
        }
        ((NotificationManager) MapsActivity.instance.getApplicationContext().getSystemService("notification")).cancelAll();
        downloadRepository.getClass();
        // The repository clear and the deletion of the tile cache directory come after the
        // per-area saves have been queued.
        MapsActivity.instance.getExecutor().execute(new ClearAllTask(downloadRepository));
        MapUtils.deleteRecursively(OfflineTileProvider.cacheDirectory());
        MapsActivity.instance.runOnUiThread(new androidx.activity.b_2(23, this));
    }

    public final void retryDownload(DownloadedArea downloadedArea) {
        ((NotificationManager) MapsActivity.instance.getApplicationContext().getSystemService("notification")).cancel(downloadedArea.areaId.hashCode());
        downloadedArea.downLoading = true;
        downloadedArea.downloaded = false;
        // The progress counter is reset while holding the class lock of DownloadedArea.
        synchronized (DownloadedArea.class) {
            downloadedArea.numberTilesAtTopLevelDownloadedSoFar = 0;
        }
        // The creation time and size start again, so the row shows the new attempt's date and a
        // size of 0.
        downloadedArea.created = LocalDateTime.now();
        downloadedArea.actualSize = 0L;
        DownloadRepository downloadRepository = this.manager;
        downloadRepository.getClass();
        MapsActivity.instance.getExecutor().execute(new AreaWriteTask(downloadRepository, downloadedArea, 0));
        this.store.getClass();
        // Tiles are queued only after the reset area's save has been handed to the executor.
        TileWorkScheduler.enqueueTiles(downloadedArea);
    }

    public final void setShowOfflineMaps(boolean show) {
        // apply writes the preference in the background. The listeners are told the new value at
        // once, without waiting for that write.
        SharedPreferences.Editor edit = AppPreferences.preferences.edit();
        edit.putBoolean("show_offlinemaps", show);
        edit.apply();
        this.listeners.stream().forEach(new OfflineSettingSender(show));
    }

    // mode 1 adds a reference to each tile shared with other areas, mode 2 removes one
    public final void adjustOverlapCount(DownloadedArea downloadedArea, int mode) {
        // The set keeps each zoom-11 tile that this area shares with any other area only once,
        // even when several areas overlap it.
        HashSet hashSet = new HashSet();
        DownloadRepository downloadRepository = this.manager;
        for (DownloadedArea downloadedArea2 : (List<DownloadedArea>) downloadRepository.getAreas()) {
            // The area itself is skipped by comparing areaId, so it is never counted as
            // overlapping itself.
            if (!downloadedArea2.areaId.contentEquals(downloadedArea.areaId)) {
                LatLngBounds bounds = downloadedArea.getBounds();
                ArrayList tilesInBounds = MapUtils.tilesInBounds(downloadedArea2.getBounds(), 11);
                tilesInBounds.retainAll(MapUtils.tilesInBounds(bounds, 11));
                hashSet.addAll(tilesInBounds);
            }
        }
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            DuplicateTile duplicateTile = (DuplicateTile) it.next();
            int row = duplicateTile.row;
            int col = duplicateTile.col;
            int zoom = duplicateTile.zoom;
            DuplicateTile duplicateTile2 = null;
            try {
                // The lookup blocks this thread until the executor answers. Any failure is printed
                // and treated as no record found.
                duplicateTile2 = (DuplicateTile) MapsActivity.instance.getExecutor().submit(new DubbletterLookupCallable(downloadRepository, row, col, zoom)).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A shared tile with no record is saved with a count of 2, whatever the mode.
            if (duplicateTile2 == null) {
                duplicateTile.numberReferences = 2;
                MapsActivity.instance.getExecutor().execute(new DubbletterWriteTask(downloadRepository, duplicateTile, 0));
            } else {
                if (mode == 1) {
                    duplicateTile2.numberReferences++;
                } else if (mode == 2) {
                    duplicateTile2.numberReferences--;
                }
                // Example: a count of 2 with mode 2 drops to 1 and is written with kind 2. A count
                // of 2 with mode 1 rises to 3 and is written with kind 1.
                if (duplicateTile2.numberReferences <= 1) {
                    MapsActivity.instance.getExecutor().execute(new DubbletterWriteTask(downloadRepository, duplicateTile2, 2));
                } else {
                    MapsActivity.instance.getExecutor().execute(new DubbletterWriteTask(downloadRepository, duplicateTile2, 1));
                }
            }
        }
    }
}
