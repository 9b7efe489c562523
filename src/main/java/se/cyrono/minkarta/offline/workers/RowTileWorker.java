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
 * Downloads tiles StartCol to EndCol inclusive on one row of layer 1. There is no progress
 * tracking.
 */
public class RowTileWorker extends Worker {

    public RowTileWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public o_2 doWork() {

        final WorkerParameters workerParameters = mWorkerParams;

        // The defaults give columns 1 and 2. When StartCol > EndCol the loop does not run and
        // success is returned.
        int startCol = workerParameters.mInputData.h("StartCol", 1);

        g_2 inputData = workerParameters.mInputData;

        int endCol = inputData.h("EndCol", 2);

        int row = inputData.h("ROW", 1);

        int zoom = inputData.h("ZOOM", 1);

        try {

            WmsRequest tileSource = MapLayers.INSTANCE.getLayer(1);
            String tileUrl = tileSource.layerName;

            boolean success = MapUtils.ensureDirectory(OfflineTileProvider.cacheDirectory());

            if(success) {


                    while (startCol <= endCol) {
                        URL url = new URL(tileSource.buildUrl(startCol, row, zoom).toString());

                        byte[] tileData = TileUtils.download(url, tileSource.authHeader, tileSource.buffered, tileSource.tileSize);


                        // An empty tile stops the row at that column. Earlier columns stay
                        // written, and the result differs from the IOException one.
                        if (tileData.length > 0) {

                            MapUtils.writeBytesToFile(OfflineTileProvider.getExportTileFile(startCol, row, zoom, tileUrl), tileData);
                        } else {

                            return new m_2();
                        }
                        startCol++;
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
