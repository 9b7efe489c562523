package tileutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import app.maputil.MapUtils;

/**
 * Tile download of the offline workers: the same request as NetworkTileProvider, without its
 * cache and dialogs.
 */
public final class TileUtils {

    /**
     * The tile image at url, or no bytes when the server answers anything but 200 with an image.
     * A buffered source is cut to the tileSize square at (tileSize, tileSize).
     */
    public static byte[] download(URL url, String authHeader, boolean buffered, int tileSize) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setReadTimeout(60000);
        connection.setConnectTimeout(60000);
        connection.addRequestProperty("Authorization", authHeader);
        connection.setRequestMethod("GET");
        try {
            String contentType = connection.getContentType();
            if (connection.getResponseCode() != 200 || contentType == null
                    || contentType.startsWith("text/xml") || contentType.startsWith("application/vnd.ogc.se_xml")) {
                return new byte[0];
            }
            byte[] data = MapUtils.readStreamFully(connection.getInputStream()).toByteArray();
            if (buffered) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Bitmap.createBitmap(bitmap, tileSize, tileSize, tileSize, tileSize).compress(Bitmap.CompressFormat.PNG, 100, out);
                data = out.toByteArray();
            }
            return data;
        } finally {
            connection.disconnect();
        }
    }
}
