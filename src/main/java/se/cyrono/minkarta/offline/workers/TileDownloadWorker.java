/*
 * Downloads a single tile from layer 1 at COL, ROW and ZOOM, each defaulting to 1, into the
 * offline tile directory. It succeeds after writing a non-empty tile and asks for a retry when the
 * response is empty. It fails when the directory cannot be ensured or when the download or write
 * throws an IOException.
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

public class TileDownloadWorker extends Worker {

    public TileDownloadWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {

        final Data workerParameters = getInputData();

        int col = workerParameters.getInt("COL", 1);

        Data inputData = workerParameters;

        int row = inputData.getInt("ROW", 1);

        int zoom = inputData.getInt("ZOOM", 1);

        try {

            WmsRequest tileSource = MapLayers.INSTANCE.getLayer(1);
            String tileUrl = tileSource.layerName;

            boolean success = MapUtils.ensureDirectory(OfflineTileProvider.cacheDirectory());

            if(success) {

                URL url = new URL(tileSource.buildUrl(col, row, zoom).toString());

                byte[] tileData = TileUtils.download(url, tileSource.authHeader, tileSource.buffered, tileSource.tileSize);

                if(tileData.length > 0) {

                    MapUtils.writeBytesToFile(OfflineTileProvider.tilePath(col, row, zoom, tileUrl), tileData);

                }

                else {

                    // Nothing is written for an empty response, so the retried run fetches this
                    // tile from scratch.
                    return Result.retry();
                }



            } else {
                return Result.failure();
            }

        } catch (IOException e) {
            // Unlike an empty response, an I/O error is not retried.
            return Result.failure();
        }

        return Result.success();
    }
}
