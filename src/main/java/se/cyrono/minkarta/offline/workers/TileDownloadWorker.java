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

import q1.g_2;
import q1.m_2;
import q1.o_2;

import tileutil.TileUtils;

/**
 * Downloads the single tile at COL/ROW/ZOOM of layer 1. Each coordinate defaults to 1.
 */
public class TileDownloadWorker extends Worker {

    public TileDownloadWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public o_2 doWork() {

        final WorkerParameters workerParameters = mWorkerParams;

        int col = workerParameters.mInputData.h("COL", 1);

        g_2 inputData = workerParameters.mInputData;

        int row = inputData.h("ROW", 1);

        int zoom = inputData.h("ZOOM", 1);

        try {

            WmsRequest tileSource = MapLayers.INSTANCE.getLayer(1);
            String tileUrl = tileSource.layerName;

            boolean success = MapUtils.ensureDirectory(OfflineTileProvider.cacheDirectory());

            if(success) {

                URL url = new URL(tileSource.buildUrl(col, row, zoom).toString());

                byte[] tileData = TileUtils.download(url, tileSource.authHeader, tileSource.buffered, tileSource.tileSize);

                // An empty response writes no file, and the worker returns a different result from
                // success or the IOException path.
                if(tileData.length > 0) {

                    MapUtils.writeBytesToFile(OfflineTileProvider.getExportTileFile(col, row, zoom, tileUrl), tileData);

                }

                else {

                    return new m_2();
                }



            } else {
                return o_2.a();
            }

        } catch (IOException e) {
            // Directory failure and any IOException return the same result.
            return o_2.a();
        }

        return o_2.c();
    }
}
