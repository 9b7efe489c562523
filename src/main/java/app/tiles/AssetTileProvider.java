/*
 * Reads PNG map tiles bundled in the app's assets, stored as folder/z/z_y_x.png, and passes their
 * bytes to the zoom filtering and memory caching in BaseTileProvider. The AssetManager is taken
 * from MapsActivity.instance, so that activity must exist before a provider is built.
 */
package app.tiles;

import android.content.res.AssetManager;

import logging.Log2;
import app.maputil.MapUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import se.cyrono.minkarta.MapsActivity;

public final class AssetTileProvider extends BaseTileProvider {

    public final AssetManager assets = MapsActivity.instance.getApplicationContext().getAssets();
    public final String folder;

    public AssetTileProvider(final int tileSize, final int maxZoomLevel, final String folder) {
        // The minimum zoom is fixed at 4, and the asset folder name also serves as the layer name
        // in cache keys.
        super(tileSize, 4, maxZoomLevel, folder);
        this.folder = folder;
    }

    @Override
    public final byte[] loadTile(final int x, final int y, final int z) {
        ByteArrayOutputStream fileContent = new ByteArrayOutputStream();
        try {
            // Example: folder "topowebb", x=3, y=5, z=7 gives "topowebb/7/7_5_3.png"; y comes
            // before x in the file name.
            String path = folder + File.separator + z + File.separator + z + "_" + y + "_" + x + ".png";
            fileContent = MapUtils.readStreamFully(new BufferedInputStream(assets.open(path)));

        } catch (IOException e) {
            // A missing or unreadable asset leaves fileContent as the empty stream, so the method
            // returns an empty array, which the base class treats as no tile.
            Log2.log(4, "Kunde inte ladda asset: " + e.getMessage());
        }
        return fileContent.toByteArray();
    }
}
