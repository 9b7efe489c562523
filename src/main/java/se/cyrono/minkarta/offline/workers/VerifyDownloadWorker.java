/*
 * Checks which exported tiles of a downloaded area exist on disk and stores the result on the
 * area. It loads the area by UUID and walks every top-level tile between the bounds' corners at
 * startLevel. For each one it runs the same quadtree as the download over numberLevels levels,
 * counting expected and missing files in fields shared by the recursion. The area is then saved
 * with its downloaded flag set, downloading cleared and the count of files found, and the counts
 * are returned as STATUS, DOWNLOADED_FILES and TOTAL_FILES output data.
 */
package se.cyrono.minkarta.offline.workers;

import app.tiles.OfflineTileProvider;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.maputil.MapUtils;

import common.TileCoordinate;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import logging.Log2;

import offline.dao.DownloadDao;
import offline.dao.DownloadedArea;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;

import se.cyrono.minkarta.offline.persistence.DownloadDatabase;

import mathutil.TileMath;

public class VerifyDownloadWorker extends Worker {

    /**
     * These are accumulated across verifyRecursive calls. Any missing tile or unusable directory
     * sets allFilesPresent to false.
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
    public Result doWork() {

        if (!isStopped()) {

            String uuid = getInputData().getString("UUID");

            DownloadDatabase instance = DownloadDatabase.getInstance(getApplicationContext());
            DownloadDao downloadedAreaDao = instance.getDownloadedAreaDao();
            DownloadedArea area = downloadedAreaDao.findById(uuid);

            areaName = area.identifier;

            // The loops treat the northeast tile as having the smaller row and larger column and
            // the southwest tile as the opposite, so rows run from upperLeft and columns from
            // lowerRight.
            TileCoordinate upperLeft = TileMath.toTile(area.getBounds().northeast, area.startLevel);

            TileCoordinate lowerRight = TileMath.toTile(area.getBounds().southwest, area.startLevel);


            for (int y = upperLeft.row; y <= lowerRight.row; y++) {
                for (int x = lowerRight.column; x <= upperLeft.column; x++) {
                    // The directory is checked for each top-level tile. When the check fails, that
                    // tile's subtree is not counted at all, so totalFiles leaves it out.
                    boolean storageEnabled = MapUtils.ensureDirectory(OfflineTileProvider.cacheDirectory());

                    if (storageEnabled) {
                        verifyRecursive(y, x, area.startLevel, area.numberLevels);


                    } else {
                        allFilesPresent = false;
                    }
                }
            }

            area.downloaded = allFilesPresent;
            area.downLoading = false;
            // Example: two top-level tiles with numberLevels 2 expect 2 × (1 + 4) = 10 files. One
            // missing file gives 9 downloaded and STATUS false.
            int downloadedFiles = totalFiles - missingFiles;
            synchronized (DownloadedArea.class) {
                area.numberTilesAtTopLevelDownloadedSoFar = downloadedFiles;
            }
            downloadedAreaDao.insertArea(area);

            Log2.log(Log.ASSERT, "Download verified - Size: " + MapUtils.formatBytes(area.size) + " Status: " + allFilesPresent);

            Map<String, Object> map = new HashMap<>();
            map.put("STATUS", allFilesPresent);
            map.put("DOWNLOADED_FILES", totalFiles - missingFiles);
            map.put("TOTAL_FILES", totalFiles);
            Data data = new Data.Builder().putAll(map).build();

            return Result.success(data);
        }
        return Result.success();
    }

    public final void verifyRecursive(int row, int col, int zoom, int usedZoomLevels) {

        // Mirrors downloadRecursive: the children are checked first, then this tile, whose path is
        // built with areaName as the name. A tile is counted only if the work is not stopped at
        // that point, so a cancel leaves both counters short.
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


                File exportFile = new File(OfflineTileProvider.tilePath(col, row, zoom, areaName));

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
