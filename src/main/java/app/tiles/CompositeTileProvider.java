/*
 * Builds a tile for any zoom from the best source it finds and cuts out the part covering the
 * requested tile. It first tries the disk cache file at the requested coordinates, then walks up
 * parent tiles in the shared memory cache as far as the offline provider's maximum zoom and asks
 * that provider, then keeps walking up to the asset provider's maximum zoom and asks it. currentX,
 * currentY and currentZoom carry the position reached from one phase into the next, and at the end
 * currentZoom tells how far the source tile must be cropped. The result is re-encoded as PNG.
 */
package app.tiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import app.maputil.MapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import se.cyrono.minkarta.cache.DiskCache;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

public final class CompositeTileProvider implements TileProvider {
    public final String layer;
    public final OfflineTileProvider offlineProvider;
    public final AssetTileProvider assetProvider;
    public final int tileSize;
    public final BitmapFactory.Options decodeOptions;
    public final LruCache memoryCache;

    /**
     * Keys are built with BaseTileProvider.tileKey and this layer name, so passing a provider's
     * cache lets parent tiles that provider has cached be reused here.
     */
    public CompositeTileProvider(final String layer, final int tileSize, final LruCache memoryCache, final AssetTileProvider assetTileProvider, final OfflineTileProvider offlineProvider) {
        this.decodeOptions = new BitmapFactory.Options();
        this.layer = layer;
        this.tileSize = tileSize;
        this.memoryCache = memoryCache;
        this.assetProvider = assetTileProvider;
        this.offlineProvider = offlineProvider;
        this.decodeOptions.inMutable = true;
    }

    @Override
    public final Tile getTile(final int x, final int y, final int zoom) {

        byte[] resource = null;
        File file = new File(DiskCache.tileFilePath(x, y, zoom, layer));
        if (file.exists()) {
            try {
                // Any read error leaves resource null, so the lookup continues as if the file did
                // not exist.
                resource = MapUtils.readStreamFully(new FileInputStream(file)).toByteArray();
            } catch (Exception ignored) {
            }
        }

        // The parent tile coordinates are shared by the offline and the asset lookup
        int currentX = x;
        int currentY = y;
        int currentZoom = zoom;
        if (offlineProvider != null) {
            // Below the offline provider's max zoom its tile at the requested zoom is looked up.
            int offlineZoom = Math.min(offlineProvider.maxZoom, zoom);
            // Each step moves to the parent tile. Example: x=100, y=40, zoom 15, offline maximum
            // 13 checks (50,20,14) and then (25,10,13). When zoom is at or below offlineZoom the
            // loop does not run.
            while (resource == null && currentZoom > offlineZoom) {
                currentX = currentX / 2;
                currentY = currentY / 2;
                currentZoom--;
                String key = BaseTileProvider.tileKey(currentX, currentY, currentZoom, layer);
                resource = (byte[]) memoryCache.get(key);
            }

            if (resource == null) {
                // Example: zoom 15 and offlineZoom 13 give scale 4, so x=100 maps to 25, the same
                // parent the loop reached.
                double scale = Math.pow(2, zoom - offlineZoom);
                int offlineTileX = (int) (x / scale);
                int offlineTileY = (int) (y / scale);
                Tile tile = offlineProvider.getTile(offlineTileX, offlineTileY, offlineZoom);
                if (tile != TileProvider.NO_TILE && tile.data.length != 0) {
                    resource = tile.data;
                    // currentZoom is moved to the zoom of the found tile so the crop below uses
                    // the right scale.
                    currentZoom = offlineZoom;
                }
            }
        }

        // This loop continues from wherever the offline phase stopped, or from the requested tile
        // when there is no offline provider.
        int assetZoom = Math.min(assetProvider.maxZoom, zoom);
        while (resource == null && currentZoom > assetZoom) {
            currentX = currentX / 2;
            currentY = currentY / 2;
            currentZoom--;
            String key = BaseTileProvider.tileKey(currentX, currentY, currentZoom, layer);
            resource = (byte[]) memoryCache.get(key);
        }

        if (resource == null) {
            double scale = Math.pow(2, zoom - assetZoom);
            int assetX = (int) (x / scale);
            int assetY = (int) (y / scale);
            Tile tile = assetProvider.getTile(assetX, assetY, assetZoom);

            // Whatever the asset provider returns is used, including NO_TILE; the null check below
            // decides whether anything is drawn.
            currentZoom = assetZoom;
            resource = tile.data;
        }

        if (resource != null) {
            // Cut the requested tile out of the found tile and scale it to full size
            int zoomDiff = zoom - currentZoom;
            double scale = Math.pow(2.0, zoomDiff);
            int zoomedTileSize = (int) (tileSize / scale);
            int tileOffsetX = (int) ((x / scale % 1.0) * tileSize);
            int tileOffsetY = (int) ((y / scale % 1.0) * tileSize);
            ByteArrayOutputStream fileContent1 = new ByteArrayOutputStream();
            // The crop side is kept at least 1 pixel, because a zoom difference large enough makes
            // tileSize/scale round down to 0 (512/1024).
            Bitmap bitmap1 = Bitmap.createBitmap(BitmapFactory.decodeByteArray(resource, 0, resource.length, decodeOptions), tileOffsetX, tileOffsetY, Math.max(zoomedTileSize, 1), Math.max(zoomedTileSize, 1));
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fileContent1);
            return new Tile(tileSize, tileSize, fileContent1.toByteArray());
        }
        return TileProvider.NO_TILE;
    }
}
