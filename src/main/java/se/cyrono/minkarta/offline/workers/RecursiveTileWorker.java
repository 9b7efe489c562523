/*
 * Exports a square block of map tiles for offline use by walking a quadtree from one tile down
 * through NumberLevels zoom levels. For each tile it first tries to move a file out of the disk
 * cache, then reuses an export under a week old, and only otherwise downloads from the selected
 * WMS layer. Every visited tile adds a progress row through the download DAO, keyed by the area
 * UUID. An IOException anywhere in the walk asks WorkManager to retry, while a storage directory
 * that cannot be ensured runs the DAO's setDownLoadingQuery with 0 for the area. tileSource and
 * tileUrl are set in doWork and read by downloadRecursive.
 */
package se.cyrono.minkarta.offline.workers;

import android.content.Context;

import androidx.activity.f_2;
import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import offline.dao.DownloadDao;

import melsalor.MapLayers;
import melsalor.WmsRequest;

import app.maputil.MapUtils;

import app.tiles.OfflineTileProvider;

import tileutil.TileUtils;

import e1.z_2;

import i.d_2;

import i1.h_2;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;

import se.cyrono.minkarta.cache.DiskCache;
import se.cyrono.minkarta.offline.persistence.DownloadDatabase;

public class RecursiveTileWorker extends Worker {

    public WmsRequest tileSource;
    public String tileUrl;
    public boolean connected = true;

    public RecursiveTileWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {

        final Data workerParameters = getInputData();

        // Missing keys fall back to tile 1,1 at zoom 1 with three levels.
        int col = workerParameters.getInt("COL", 1);

        Data inputData = workerParameters;

        int row = inputData.getInt("ROW", 1);

        int zoom = inputData.getInt("ZOOM", 1);

        int numberLevels = inputData.getInt("NumberLevels", 3);

        tileSource = MapLayers.INSTANCE.getLayer(f_2.E(inputData.getString("UrlType")));
        // tileUrl is the layer name used to build both the disk cache path and the export path.
        tileUrl = tileSource.layerName;

        try {

            boolean success = MapUtils.ensureDirectory(OfflineTileProvider.cacheDirectory());

            if(success) {


                downloadRecursive(row, col, zoom, numberLevels);
            } else {
                // connected is cleared only when the directory cannot be ensured. An IOException
                // during download retries the work instead.
                connected = false;
            }

        } catch (IOException e) {
            // A failed download is retried later; tiles already exported are then reused.
            return Result.retry();
        }

        // Make sure that the entire area has correct status
        if(inputData.getString("UUID") != null) {
            if(!connected) {

                DownloadDao downloadDao = DownloadDatabase.getInstance(getApplicationContext()).getDownloadedAreaDao();
                String uuid = inputData.getString("UUID");
                z_2 database = (z_2) downloadDao.database;
                // Same call sequence as the progress write in downloadRecursive, but on
                // setDownLoadingQuery with the value 0 and the UUID. The finally block makes sure
                // database.l() and statement.r(boundStatement) run even if boundStatement.o()
                // throws.
                database.b();
                d_2 statement = (d_2) downloadDao.setDownLoadingQuery;
                h_2 boundStatement = statement.c();
                boundStatement.k(1, 0);
                if (uuid == null) {
                    boundStatement.t(2);
                } else {
                    boundStatement.u(uuid, 2);
                }
                database.c();
                try {
                    boundStatement.o();
                    database.p();
                } finally {
                    database.l();
                    statement.r(boundStatement);
                }
            }
        }



        return Result.success();
    }

    /**
     * Post-order walk: the four children one zoom deeper (rows 2r and 2r+1, columns 2c and 2c+1)
     * are handled before this tile. With usedZoomLevels n the call covers zoom through zoom+n-1,
     * so n = 3 visits 1 + 4 + 16 = 21 tiles and n = 0 does nothing. isStopped is checked before
     * the children and again before this tile, so a cancel stops further work without undoing
     * tiles already written.
     */
    public final void downloadRecursive(int row, int col, int zoom, int usedZoomLevels) throws IOException {

        if (usedZoomLevels != 0) {

            int childRow = row * 2;
            int childCol = col * 2;
            int childZoom = zoom + 1;

            usedZoomLevels--;

            if(!isStopped()) {
                downloadRecursive(childRow, childCol, childZoom, usedZoomLevels);
                downloadRecursive(childRow + 1, childCol, childZoom, usedZoomLevels);
                downloadRecursive(childRow, childCol + 1, childZoom, usedZoomLevels);
                downloadRecursive(childRow + 1, childCol + 1, childZoom, usedZoomLevels);



                // The timer starts after the children return, so the stored elapsed time covers
                // only this tile.
                long start = System.nanoTime();


                if (!isStopped()) {

                    long tileSize = 0;
                    File diskCacheFile = new File(DiskCache.tileFilePath(col, row, zoom, tileUrl));
                    File exportFile = new File(OfflineTileProvider.tilePath(col, row, zoom, tileUrl));

                    // The cache file counts only if the rename succeeds; otherwise the export
                    // check follows. The week limit below is 7*24*60*60*1000 = 604,800,000 ms,
                    // which fits in the int product before it is subtracted from the long.
                    if (diskCacheFile.exists() && diskCacheFile.renameTo(exportFile)) {
                        // Tile was present in the disk cache and is moved to the offline cache
                        tileSize = exportFile.length();
                    } else {
                        // An exported tile younger than a week is reused
                        if (exportFile.exists() && (exportFile.lastModified() >= (System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000)))) {
                            tileSize = exportFile.length();
                        } else {


                            URL url = new URL(tileSource.buildUrl(col, row, zoom).toString());

                            // An IOException here leaves the whole recursion and reaches doWork,
                            // which retries the work. Progress rows already written stay.
                            byte[] tileData = TileUtils.download(url, tileSource.authHeader, tileSource.buffered, tileSource.tileSize);

                            // An empty response writes no file and leaves tileSize at 0, but the
                            // tile still counts as one downloaded tile in the progress row below.
                            if (tileData.length > 0) {
                                MapUtils.writeBytesToFile(OfflineTileProvider.tilePath(col, row, zoom, tileUrl), tileData);

                                tileSize = tileData.length;
                            }
                        }
                    }

                    // Each visited tile writes its own progress row from its byte size, a count of
                    // 1, the elapsed nanoseconds and the UUID, taking the t(4) branch when the
                    // UUID is null. The finally block makes sure database.l() and statement.r run
                    // even if execution throws.
                    DownloadDao downloadDao = DownloadDatabase.getInstance(getApplicationContext()).getDownloadedAreaDao();
                    String uuid = getInputData().getString("UUID");
                    int downloadedTiles = 1;
                    long elapsedDownloadTimeNanoSecond = System.nanoTime() - start;
                    z_2 database = (z_2) downloadDao.database;
                    database.b();
                    d_2 statement = (d_2) downloadDao.addProgressQuery;
                    h_2 boundStatement = statement.c();
                    boundStatement.k(1, tileSize);
                    boundStatement.k(2, downloadedTiles);
                    boundStatement.k(3, elapsedDownloadTimeNanoSecond);
                    if (uuid == null) {
                        boundStatement.t(4);
                    } else {
                        boundStatement.u(uuid, 4);
                    }
                    database.c();
                    try {
                        boundStatement.o();
                        database.p();
                    } finally {
                        database.l();
                        statement.r(boundStatement);
                    }
                }
            }
        }
    }
}
