/*
 * Draws a diagnostic tile for each request: a transparent tileSize square with its x, y and z
 * printed as text and a border in one colour, encoded as PNG. Nothing is cached and any zoom is
 * accepted, so every call renders again.
 */
package app.tiles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

public final class DebugTileProvider implements TileProvider {

    public int tileSize;
    public int color;

    public DebugTileProvider(final int tileSize, final int color) {
        this.tileSize = tileSize;
        this.color = color;
    }

    @Override
    public Tile getTile(final int x, final int y, final int z) {
        ByteArrayOutputStream fileContent = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(24f);
        paint.setStrokeWidth(2);

        // Locale.ENGLISH keeps the numbers in ASCII digits whatever the device locale; the text
        // baseline sits 25 pixels from the top-left corner.
        canvas.drawText(String.format(Locale.ENGLISH, "x: %d y: %d z: %d", x, y, z), 25, 25, paint);
        float size = tileSize;
        // The four lines trace the tile edges so adjacent tiles show their boundaries.
        canvas.drawLine(0, 0, size, 0, paint);
        canvas.drawLine(size, 0, size, size, paint);
        canvas.drawLine(size, size, 0, size, paint);
        canvas.drawLine(0, size, 0, 0, paint);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileContent);

        return new Tile(tileSize, tileSize, fileContent.toByteArray());
    }

    /**
     * This constructor leaves tileSize and color at 0, so both must be set before getTile is
     * called.
     */
    public DebugTileProvider() {}
}
