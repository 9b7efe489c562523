/*
 * Fetches tiles for one WMS layer over HTTP, with a per-layer disk cache in front of the network
 * and BaseTileProvider's memory cache in front of that. loadTile skips tiles that exist in the
 * offline folder, reads the disk cache file, and only when that gives nothing and the DiskCache is
 * not stopped downloads from the URL built by WmsRequest. Responses update flags on the DiskCache:
 * isStopped after an invalid-token 401 ends downloads, and isPaused limits server-error notices to
 * MapsActivity to one until a successful response clears it. Successful downloads are written back
 * to disk.
 */
package app.tiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import logging.Log2;
import app.maputil.MapUtils;

import melsalor.WmsRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.cache.DiskCache;

import ui.UiTask;

public final class NetworkTileProvider extends BaseTileProvider {

    public final DiskCache diskCache;

    public NetworkTileProvider(WmsRequest tileSource) {
        // Defaults to cache version 7 and minimum zoom 4.
        this(tileSource, 7, 4);
    }

    public NetworkTileProvider(WmsRequest tileSource, int cacheVersion, int minZoom) {
        // The maximum zoom is fixed at 22 for every network layer.
        super(tileSource.tileSize, minZoom, 22, tileSource.layerName);
        this.diskCache = new DiskCache(tileSource, cacheVersion);
    }

    @Override
    public final byte[] loadTile(final int x, final int y, final int z) {
        byte[] tile = new byte[0];
        WmsRequest tileSource = diskCache.tileSource;
        // Tiles that exist in the offline folder are not loaded here
        if (!new File(OfflineTileProvider.tilePath(x, y, z, tileSource.layerName)).exists()) {
            String layerName = tileSource.layerName;
            String cachePath = DiskCache.tileFilePath(x, y, z, layerName);
            ByteArrayOutputStream cached = new ByteArrayOutputStream();
            // When the disk cache is unavailable both the read here and the write after the
            // download are skipped, so every miss goes to the network.
            if (diskCache.cacheAvailable) {
                try {
                    cached = MapUtils.readStreamFully(new FileInputStream(cachePath));
                } catch (Exception ignored) {
                }
            }
            tile = cached.toByteArray();
            // Once isStopped is set, no further downloads are made through this DiskCache.
            if (tile.length == 0 && !diskCache.isStopped) {
                ByteArrayOutputStream downloaded = new ByteArrayOutputStream();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(tileSource.buildUrl(x, y, z).toString())
                            .openConnection();
                    connection.setReadTimeout(60000);
                    connection.setConnectTimeout(60000);
                    connection.addRequestProperty("Authorization", tileSource.authHeader);
                    connection.setRequestMethod("GET");
                    // Responses with an XML content type skip all status handling and go to the
                    // final else branch.
                    if (!connection.getContentType().startsWith("application/vnd.ogc.se_xml")
                            && !connection.getContentType().startsWith("text/xml")) {
                        if (connection.getResponseCode() == 200) {
                            downloaded = MapUtils.readStreamFully(connection.getInputStream());
                            // For buffered sources the server image is larger than a tile; the
                            // region of side size starting at (size, size) is kept, so the image
                            // must be at least 2*size in each dimension.
                            if (tileSource.buffered) {
                                // Keep the tile-sized region at offset tileSize
                                Bitmap bitmap = BitmapFactory.decodeByteArray(downloaded.toByteArray(), 0,
                                        downloaded.toByteArray().length, diskCache.bitmapOptions);
                                // The stream is emptied before compressing so it holds only the
                                // cropped PNG.
                                downloaded.reset();
                                int size = tileSource.tileSize;
                                Bitmap.createBitmap(bitmap, size, size, size, size)
                                        .compress(Bitmap.CompressFormat.PNG, 100, downloaded);
                            }
                            // A successful response clears the pause, so the next server error
                            // notifies MapsActivity again.
                            diskCache.isPaused = false;
                        } else if (connection.getResponseCode() == 401) {
                            // Only the first invalid_token response sets isStopped and shows the
                            // dialog; later ones are just logged.
                            if (connection.getHeaderField("Www-Authenticate").contains("invalid_token")
                                    && !diskCache.isStopped) {
                                diskCache.isStopped = true;
                                MapsActivity.instance.showInvalidTokenDialog();
                            }
                            Log2.log(4, String.format(Locale.ENGLISH, "ERROR: %d: %s",
                                    connection.getResponseCode(), connection.getResponseMessage()));
                        } else if (connection.getResponseCode() / 100 == 5
                                || connection.getContentType().startsWith("text/xml")
                                || connection.getContentType().startsWith("application/vnd.ogc.se_xml")) {
                            // Server errors notify MapsActivity only once while isPaused stays
                            // set.
                            if (!diskCache.isPaused) {
                                diskCache.isPaused = true;
                                MapsActivity.instance.onTileServerError();
                            }
                        } else {
                            Log2.log(4, String.format(Locale.ENGLISH, "ERROR: %d: %s",
                                    connection.getResponseCode(), connection.getResponseMessage()));
                        }
                    } else if (!diskCache.isPaused) {
                        // The UiTask is posted to the UI thread only when not already paused, and
                        // setting isPaused afterwards keeps it from repeating.
                        MapsActivity activity = MapsActivity.instance;
                        activity.runOnUiThread(new UiTask(activity, 5));
                        diskCache.isPaused = true;
                        Log2.log(4, "Kartserverproblem");
                    }
                } catch (MalformedURLException e) {
                    Log2.log(4, "DiskCache - URL is not correct: " + e.getMessage());
                } catch (IOException e) {
                    Log2.log(4, "DiskCache - Cant open connection:  " + e.getMessage());
                } catch (Exception e) {
                    Log2.log(4, "DiskCache - Could not load from network: " + e.getMessage());
                }
                // After any exception downloaded holds whatever was assigned before it, usually
                // nothing, so tile ends up empty.
                tile = downloaded.toByteArray();
                // Only non-empty tiles are written, so failures are retried on the next request.
                if (diskCache.cacheAvailable && tile.length > 0) {
                    try {
                        MapUtils.writeBytesToFile(DiskCache.tileFilePath(x, y, z, layerName), tile);
                    } catch (IOException e) {
                        Log2.log(4, "Could not cache tile: " + e.getMessage());
                    }
                }
            }
        }
        return tile;
    }
}
