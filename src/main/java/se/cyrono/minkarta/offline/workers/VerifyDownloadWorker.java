package se.cyrono.minkarta.offline.workers;

import app.tiles.OfflineTileProvider;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.maputil.MapUtils;

import geometry.TilePoint;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import k5.h_2;

import offline.dao.DownloadDao;
import offline.dao.DownloadedArea;

import q1.g_2;
import q1.n_2;
import q1.o_2;

import se.cyrono.minkarta.offline.persistence.DownloadDatabase;

import tileutil.TileUtils;

/**
 * Counts expected versus present export files for an area, stores status and tile count on it, and
 * outputs STATUS, DOWNLOADED_FILES and TOTAL_FILES.
 */
public class VerifyDownloadWorker extends Worker {

    /**
     * These accumulate across all verifyRecursive calls in a run. Their starting values assume
     * each run gets a new instance.
     */
    public boolean allFilesPresent = true;
    public String areaName = "";
    public int totalFiles = 0;
    public int missingFiles = 0;


    public VerifyDownloadWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public o_2 doWork() {

        // When stopped before starting, the area is not updated and no output data is produced.
        if (!isStopped()) {

            String uuid = mWorkerParams.mInputData.i("UUID");

            DownloadDatabase instance = DownloadDatabase.getInstance(this.mAppContext);
            DownloadDao downloadedAreaDao = instance.getDownloadedAreaDao();
            // Assumes an area exists for the uuid, since its fields are read straight away.
            DownloadedArea area = downloadedAreaDao.getByUuid(uuid);

            areaName = area.layerName;

            TilePoint upperLeft = TileUtils.toTile(area.getBounds().d, area.level);

            TilePoint lowerRight = TileUtils.toTile(area.getBounds().c, area.level);


            // Columns run from lowerRight.x up to upperLeft.x. If either range is empty, nothing
            // is counted and status stays true.
            for (int y = upperLeft.y; y <= lowerRight.y; y++) {
                for (int x = lowerRight.x; x <= upperLeft.x; x++) {
                    // A directory failure marks the area incomplete without adding to totalFiles.
                    boolean storageEnabled = MapUtils.ensureDirectory(OfflineTileProvider.cacheDirectory());

                    if (storageEnabled) {
                        verifyRecursive(y, x, area.level, area.numberLevels);


                    } else {
                        allFilesPresent = false;
                    }
                }
            }

            area.status = allFilesPresent;
            area.downLoading = false;
            // For example, 21 expected with 3 missing gives 18.
            int downloadedFiles = totalFiles - missingFiles;
            synchronized (DownloadedArea.class) {
                area.downloadedTiles = downloadedFiles;
            }
            downloadedAreaDao.update(area);

            h_2.t(Log.ASSERT, "Download verified - Size: " + MapUtils.formatBytes(area.size) + " Status: " + allFilesPresent);

            Map<String, Object> map = new HashMap<>();
            map.put("STATUS", allFilesPresent);
            map.put("DOWNLOADED_FILES", totalFiles - missingFiles);
            map.put("TOTAL_FILES", totalFiles);
            g_2 data = new g_2(map);
            g_2.j(data);

            return new n_2(data);
        }
        return o_2.c();
    }

    public final void verifyRecursive(int row, int col, int zoom, int usedZoomLevels) {

        if (usedZoomLevels != 0) {

            int childRow = row * 2;
            int childCol = col * 2;
            int childZoom = zoom + 1;

            usedZoomLevels--;

            if(!isStopped()) {
                verifyRecursive(childRow, childCol, childZoom, usedZoomLevels);
                verifyRecursive(childRow + 1, childCol, childZoom, usedZoomLevels);
                verifyRecursive(childRow, childCol + 1, childZoom, usedZoomLevels);
                verifyRecursive(childRow + 1, childCol + 1, childZoom, usedZoomLevels);


                // areaName, which comes from layerName, is the path key here, matching tileUrl in
                // RecursiveTileWorker.
                File exportFile = new File(OfflineTileProvider.getExportTileFile(col, row, zoom, areaName));

                // Check unless the flow is cancelled
                if (!isStopped()) {
                    if (!exportFile.exists()) {
                        missingFiles++;
                        allFilesPresent = false;

                    }

                    totalFiles++;
                }
            }

        }
    }
}
