/*
 * Downloads one row of tiles from layer 1, covering columns StartCol through EndCol inclusive at
 * the given zoom, and writes each tile into the offline tile directory. An empty tile response
 * asks WorkManager to retry the whole row. An IOException, or a storage directory that cannot be
 * ensured, ends the work as failed.
 */
package se.cyrono.minkarta.offline.workers;

import app.tiles.OfflineTileProvider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import melsalor.MapLayers;
import melsalor.WmsRequest;

import app.maputil.MapUtils;

import java.io.IOException;
import java.net.URL;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;

import tileutil.TileUtils;

public class RowTileWorker extends Worker {

    public RowTileWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {

        final Data workerParameters = getInputData();

        // The defaults give columns 1 to 2 of row 1 at zoom 1. If StartCol is greater than EndCol
        // the loop does not run and the work succeeds.
        int startCol = workerParameters.getInt("StartCol", 1);

        Data inputData = workerParameters;

        int endCol = inputData.getInt("EndCol", 2);

        int row = inputData.getInt("ROW", 1);

        int zoom = inputData.getInt("ZOOM", 1);

        try {

            WmsRequest tileSource = MapLayers.INSTANCE.getLayer(1);
            String tileUrl = tileSource.layerName;

            boolean success = MapUtils.ensureDirectory(OfflineTileProvider.cacheDirectory());

            if(success) {


                    while (startCol <= endCol) {
                        URL url = new URL(tileSource.buildUrl(startCol, row, zoom).toString());

                        byte[] tileData = TileUtils.download(url, tileSource.authHeader, tileSource.buffered, tileSource.tileSize);


                        if (tileData.length > 0) {

                            MapUtils.writeBytesToFile(OfflineTileProvider.tilePath(startCol, row, zoom, tileUrl), tileData);
                        } else {

                            // A retry restarts at StartCol, so columns written before the empty
                            // tile are downloaded again.
                            return Result.retry();
                        }
                        startCol++;
                    }

            } else {
                return Result.failure();
            }

        } catch (IOException e) {
            return Result.failure();
        }

        return Result.success();
    }
}
