package melsalor;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Builds WMS, Web Map Service, get map requests.
 */
public final class WmsRequest {

    /*
    Public variables
     */

    /**
     * If tiles should be loaded with a larger bounding box.
     */
    public boolean buffered;

    /**
     * Defines if tiles should be loaded with transparent background.
     */
    public boolean transparent;

    /**
     * Geographical Coordinate Reference System to use.
     */
    public final String srs = "EPSG:4326";

    /**
     * The styles used by this WMS request.
     */
    public final ArrayList<String> styles = new ArrayList<>();

    /**
     * The layers used for this WMS request.
     */
    public final ArrayList<String> layers = new ArrayList<>();

    /**
     * The server host name.
     */
    public final String host;

    /**
     * The path to the map resource to load from.
     */
    public final String path;

    /**
     * The image format to request.
     */
    public final String format;

    /**
     * The bearer authorization token.
     */
    public final String authHeader = "Bearer YOUR_API_TOKEN";

    /**
     * The service version to use.
     */
    public final String version = "1.1.1";

    /**
     * A name of the layer to load.
     */
    public final String layerName;

    /**
     * The default resolution.
     */
    public String defResolution;

    /**
     * The square size of the tiles in pixels.
     */
    public final int tileSize;

    /*
    Public methods
     */

    /**
     * @param tileSize The square size of the tiles in pixels.
     * @param format The format of the image to be loaded.
     */
    public WmsRequest(int tileSize, String mapPath, String format, String layerName) {
        this.tileSize = tileSize;
        host = "api.maps.example";
        path = mapPath;
        this.format = format;
        this.layerName = layerName;
    }

    /**
     * Adds a WMS map layer to this request.
     */
    public void addLayer(String name) {
        layers.add(name);
    }

    /**
     * Adds a WMS map style to this request.
     */
    public void addStyle(String style) {
        styles.add(style);
    }

    /**
     * Builds a GetMap URL for tile x, y at zoom in the XYZ tile grid, where x grows east and y
     * grows south from 0. Uri.Builder percent-encodes each value, such as the space and semicolon
     * in the format.
     */
    public Uri buildUrl(int x, int y, int zoom) {
        Uri.Builder uriBuilder = new Uri.Builder();

        // Set endpoint
        uriBuilder.scheme("https");
        uriBuilder.authority(host);
        uriBuilder.path(path);

        // Must be first parameters
        uriBuilder.appendQueryParameter("SERVICE", "WMS");
        uriBuilder.appendQueryParameter("VERSION", version);
        uriBuilder.appendQueryParameter("REQUEST", "GetMap");

        // Add layers
        uriBuilder.appendQueryParameter("LAYERS", TextUtils.join(",", layers));

        uriBuilder.appendQueryParameter("FORMAT", format);
        uriBuilder.appendQueryParameter("TRANSPARENT", transparent ? "TRUE" : "FALSE");
        // Styles pair with layers by position; an empty list sends "default".
        uriBuilder.appendQueryParameter("STYLES", styles.size() > 0 ?  TextUtils.join(",", styles) : "default");

        // Add Spatial Reference System type, as named "Spatial Reference System" (SRS) in version
        // 1.1.1 and before and renamed to "Coordinate Reference System" (CRS) in version
        // 1.3.0 and above.
        if ("1.1.1".equalsIgnoreCase(version)) {
            uriBuilder.appendQueryParameter("SRS", srs);
        } else if ("1.3.0".equalsIgnoreCase(version)) {
            uriBuilder.appendQueryParameter("CRS", srs);
        }

        // Only requests where setDefaultResolution was called send these two parameters;
        // MAP.RESOLUTION itself is always 72.
        if (defResolution != null) {
            uriBuilder.appendQueryParameter("MAP.RESOLUTION", "72");
            uriBuilder.appendQueryParameter("MAP.DEFRESOLUTION", defResolution);
        }

        // Add bounding box coordinates separated by comma.
        if (buffered) {
            // Buffered requests cover tile columns x-1 to x+1 and rows y-1 to y+1, so the image is
            // three tiles wide: 512 gives 1536 pixels.
            int doubleTileSize = tileSize * 3;
            uriBuilder.appendQueryParameter("WIDTH", Integer.toString(doubleTileSize));
            uriBuilder.appendQueryParameter("HEIGHT", Integer.toString(doubleTileSize));

            // n is the number of tiles per axis. Longitude is linear in x, latitude is the inverse
            // Web Mercator of y, and 57.29577951308232 converts radians to degrees.
            double n = Math.pow(2.0, zoom);
            double lonLeft2 = (x - 1.0) / n * 360.0 - 180.0;
            double lonRight2 = (x + 2.0) / n * 360.0 - 180.0;
            double latTop2 = Math.atan(Math.sinh(Math.PI - (y - 1.0) / n * 2.0 * Math.PI)) * 57.29577951308232;
            double latBot2 = Math.atan(Math.sinh(Math.PI - (y + 2.0) / n * 2.0 * Math.PI)) * 57.29577951308232;

            uriBuilder.appendQueryParameter("BBOX",
                    Double.toString(lonLeft2) + "," +
                    Double.toString(latBot2) + "," +
                    Double.toString(lonRight2) + "," +
                    Double.toString(latTop2));
        } else {
            uriBuilder.appendQueryParameter("WIDTH", Integer.toString(tileSize));
            uriBuilder.appendQueryParameter("HEIGHT", Integer.toString(tileSize));

            // Example, zoom 1, x 1, y 0: longitude 0 to 180, latitude 0 to about 85.05.
            double n = Math.pow(2.0, zoom);
            double lonLeftTemp = x / n * 360.0 - 180.0;
            double lonRightTemp = (x + 1.0) / n * 360.0 - 180.0;
            double latTopTemp = Math.atan(Math.sinh(Math.PI - y / n * 2.0 * Math.PI)) * 57.29577951308232;
            double latBotTemp = Math.atan(Math.sinh(Math.PI - (y + 1.0) / n * 2.0 * Math.PI)) * 57.29577951308232;

            // BBOX order is min longitude, min latitude, max longitude, max latitude, as WMS 1.1.1
            // expects for EPSG:4326.
            uriBuilder.appendQueryParameter("BBOX",
                    Double.toString(lonLeftTemp) + "," +
                    Double.toString(latBotTemp) + "," +
                    Double.toString(lonRightTemp) + "," +
                    Double.toString(latTopTemp));
        }
        return uriBuilder.build();
    }

    /**
     * Sets the value for the default resolution.
     */
    public void setDefaultResolution() {
        // Stored as text since it is sent as a query parameter value.
        defResolution = Integer.toString(36);
    }
}
