package se.cyrono.minkarta.scalebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;

import melsalor.GeoFormat;

/**
 * A scale bar for the map's camera: the longest round distance (1, 2 or 5 times a power of ten
 * metres) that fits the view's width, drawn dark, or light over dark map types.
 */
public final class ScaleBarView extends View {
    /** The earth's circumference at the equator, in metres. */
    private static final double EQUATOR = 40075016.686;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean darkMode;
    public double metres;
    public float length;

    public ScaleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDarkMode(boolean dark) {
        darkMode = dark;
        invalidate();
    }

    /** Sizes the bar for the camera: map tiles are 256 dp wide at zoom 0. */
    public void update(CameraPosition camera) {
        float density = getResources().getDisplayMetrics().density;
        double metresPerPixel = EQUATOR * Math.cos(Math.toRadians(camera.target.latitude)) / (256 * density * Math.pow(2, camera.zoom));
        double maxMetres = Math.max(1, getWidth() > 0 ? getWidth() : 120 * density) * 0.9 * metresPerPixel;
        double step = Math.pow(10, Math.floor(Math.log10(maxMetres)));
        metres = maxMetres >= 5 * step ? 5 * step : maxMetres >= 2 * step ? 2 * step : step;
        length = (float) (metres / metresPerPixel);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (length <= 0) {
            return;
        }
        paint.setColor(darkMode ? Color.WHITE : Color.BLACK);
        float y = getHeight() - paint.getStrokeWidth();
        canvas.drawLine(0, y, length, y, paint);
        canvas.drawText(GeoFormat.formatDistance(metres), 0, y - paint.getStrokeWidth() * 2, paint);
    }
}
