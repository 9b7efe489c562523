package mathutil;

import com.google.android.gms.maps.model.LatLng;

import common.TileCoordinate;

/** Tile math and small checks of the merged code. */
public final class TileMath {

    /** The web-mercator tile that holds the point at the zoom level. */
    public static TileCoordinate toTile(LatLng latLng, int zoom) {
        int tiles = 1 << zoom;
        double latRad = Math.toRadians(latLng.latitude);
        int column = (int) Math.floor((latLng.longitude + 180.0) / 360.0 * tiles);
        int row = (int) Math.floor((1.0 - Math.log(Math.tan(latRad) + 1.0 / Math.cos(latRad)) / Math.PI) / 2.0 * tiles);
        return new TileCoordinate(Math.max(0, Math.min(tiles - 1, row)), Math.max(0, Math.min(tiles - 1, column)));
    }

    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        if (exception != suppressed) {
            exception.addSuppressed(suppressed);
        }
    }

    public static void checkFunction(Object block) {
        if (block == null) {
            throw new NullPointerException("block");
        }
    }
}
