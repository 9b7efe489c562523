/*
 * Common TileProvider base that filters requests by zoom, keeps loaded tile bytes in an in-memory
 * LruCache and leaves the actual loading to subclasses through loadTile. getTile checks the zoom
 * range, looks up the key built by tileKey, calls loadTile on a miss and stores only non-empty
 * results. As ComponentCallbacks2 it empties the whole cache whenever the system reports memory
 * pressure.
 */
package app.tiles;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.util.LruCache;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

public abstract class BaseTileProvider implements TileProvider, ComponentCallbacks2 {

    public final String layerName;
    public final int minZoom;
    public final int maxZoom;
    public final int tileSize;
    /**
     * Built with the default sizeOf, so the limit of 1000 counts tiles, not bytes.
     */
    public final LruCache memoryCache;

    public BaseTileProvider(final int tileSize, final int minZoom, final int maxZoom, final String layerName) {
        this.tileSize = tileSize;
        this.layerName = layerName;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.memoryCache = new LruCache(1000);
    }

    /**
     * Example: tileKey(3, 5, 7, "topowebb") gives "topowebb-3-5-7"; the same string names offline
     * tile files, so changing it also changes where those files are looked up.
     */
    public static String tileKey(final int x, final int y, final int z, final String layer) {
        return layer + "-" + x + "-" + y + "-" + z;
    }

    @Override
    public final Tile getTile(int x, int y, int z) {
        Tile tileRes = TileProvider.NO_TILE;
        // Both bounds are inclusive; outside them loadTile is never called and NO_TILE is
        // returned.
        if (z >= minZoom && z <= maxZoom) {
            String key = tileKey(x, y, z, layerName);
            byte[] resource = (byte[]) memoryCache.get(key);
            if (resource == null) {
                resource = loadTile(x, y, z);
                // Empty results are not cached, so a tile that failed to load is tried again on
                // every request; loadTile must return an array, not null, or this line throws.
                if (resource.length > 0) {
                    memoryCache.put(key, resource);
                }
            }
            if (resource.length > 0) {
                tileRes = new Tile(tileSize, tileSize, resource);
            }
        }
        return tileRes;
    }

    /**
     * Loads a tile for the coordinates x, y, z. Can be loaded from cache, from a file or over the
     * network.
     *
     * @return tile as bytes
     */
    public abstract byte[] loadTile(final int x, final int y, final int z);

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public final void onLowMemory() {
        memoryCache.evictAll();
    }

    @Override
    public final void onTrimMemory(int level) {
        // Every trim level clears the entire cache, not just part of it.
        memoryCache.evictAll();
    }
}
