/*
 * Serves tiles saved for offline use from the app's files directory, for the "topowebb" layer at
 * zooms 11 to 13. File names come from BaseTileProvider.tileKey plus ".png", and
 * NetworkTileProvider uses tilePath to skip tiles found here. A missing or unreadable file yields
 * an empty array, so the base class returns NO_TILE and caches nothing.
 */
package app.tiles;

import app.maputil.MapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import se.cyrono.minkarta.MapsActivity;

public class OfflineTileProvider extends BaseTileProvider {

    public OfflineTileProvider(final int tileSize) {
        super(tileSize, 11, 13, "topowebb");
    }

    public static String tilePath(final int x, final int y, final int z, final String layer) {
        // Example: tilePath(3, 5, 12, "topowebb") gives the MinKartaOffline directory plus
        // "topowebb-3-5-12.png".
        return cacheDirectory() + File.separator + tileKey(x, y, z, layer) + ".png";
    }

    public static File cacheDirectory() {
        // Depends on MapsActivity.instance being set when called.
        return new File(MapsActivity.instance.getApplicationContext().getFilesDir(), "MinKartaOffline");
    }

    @Override
    public byte[] loadTile(final int x, final int y, final int z) {

        ByteArrayOutputStream fileContent = new ByteArrayOutputStream();
        File file = new File(tilePath(x, y, z, layerName));

        if (file.exists()) {
            try {
                fileContent = MapUtils.readStreamFully(new FileInputStream(file));
            } catch (Exception ignored) {
            }
        }
        return  fileContent.toByteArray();
    }

}
