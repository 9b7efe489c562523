/*
 * Draws an elevation chart for an ElevationProfile and ties it to a marker on the main map.
 * onMeasure sizes the view from the screen dimensions, capped at 400 by 150 sp. onDraw plots every
 * point as a filled path, with x taken from the point's cumulative distance fraction and y scaled
 * between maxValue and minValue, and adds axis labels only where they fit. When the last touch
 * lies inside the plot, it interpolates the position and elevation under the finger, draws a
 * cursor with text and moves a map marker. onTouchEvent records that touch and asks for a redraw;
 * profile must be set before the first draw.
 */
package se.cyrono.minkarta.height;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.elevation.ElevationProfile;

import logging.Log2;

import mapmodel.MapMarker;
import mapmodel.MarkerOptions;

import app.maputil.MapUtils;

import com.google.android.gms.maps.GoogleMap;

import compat.PermissionCompat;

import com.google.android.gms.maps.model.LatLng;

import melsalor.GeoFormat;

import java.text.DecimalFormat;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

public class HeightProfileView extends View {
    /**
     * Always one decimal, so formatMeters(812) gives "812.0 m".
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.0");

    public final int maxWidth, maxHeight;
    public final float textSize, padding, strokeWidth, tickLength, spacing, markerRadius;
    public final Paint fillPaint, linePaint, gridPaint, markerPaint, textPaint;
    public ElevationProfile profile;
    /**
     * plotLeft and plotRight are recomputed on each draw; touchX starts at 0, which is never
     * greater than plotLeft, so no cursor shows until the user touches the plot.
     */
    public float plotLeft = 0f, plotRight = 0f, touchX = 0f;
    /**
     * Created lazily on the first touch inside the plot and reused afterwards.
     */
    public MapMarker marker = null;

    public HeightProfileView(Context context, AttributeSet attributes) {
        super(context, attributes, 0);
        float fontScale = 1.0f;
        try {
            // If the system has no font scale setting, the scale stays at 1.
            fontScale = Settings.System.getFloat(MapsActivity.instance.getContentResolver(), Settings.System.FONT_SCALE);
        } catch (Settings.SettingNotFoundException suppressed) {}
        // The size limits are given in sp and converted to pixels for the current display.
        maxWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 400, getResources().getDisplayMetrics()));
        maxHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 150, getResources().getDisplayMetrics()));
        // Text grows with the font scale while padding shrinks by it; at scale 1.25 the text is
        // 1.25 times larger and the padding is 0.8 times its base size.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()) * fontScale;
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()) / fontScale;
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        tickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, getResources().getDisplayMetrics());
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, getResources().getDisplayMetrics());
        markerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, getResources().getDisplayMetrics());

        // createPaint reads strokeWidth and textSize, so these paints must be created after those
        // fields are assigned.
        fillPaint = createPaint("#eeeeee");
        fillPaint.setStyle(Paint.Style.FILL);
        linePaint = createPaint("#2D7CAD");
        linePaint.setStyle(Paint.Style.STROKE);
        gridPaint = createPaint("#cccccc");
        gridPaint.setStyle(Paint.Style.STROKE);
        markerPaint = createPaint("#2D7CAD");
        markerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint = createPaint("#000000");
        textPaint.setTextSize(textSize);
    }

    public static String formatMeters(double value) {
        return decimalFormat.format(value) + " m";
    }

    public final Paint createPaint(String colorString) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(colorString));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setTextSize(textSize);
        return paint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // graphBottom leaves a strip below the plot for the distance labels: one text height, a
        // tick and the padding.
        float graphTop = padding + spacing, graphBottom = getHeight() - textSize - tickLength - padding, graphLeft;
        plotRight = getWidth() - padding;
        // The left margin is as wide as a label like "9999 m" plus a tick and spacing, so
        // elevation labels up to four digits fit beside the axis.
        graphLeft = plotLeft = textPaint.measureText("9999 m") + padding + tickLength + spacing;
        double widthPixels = plotRight - graphLeft;
        double heightValue = profile.maxValue - profile.minValue;
        float heightPixels = graphBottom - graphTop;
        // Meters per pixel. A 200 m range over 100 px gives 2, so a point 50 m below the maximum
        // sits 25 px under graphTop. A flat profile (no range) is drawn along graphTop.
        double scale = heightValue > 0 ? heightValue / heightPixels : 1;
        double elevation;

        // Graph
        {
            Path path = new Path();
            // The path starts at the bottom left and ends at the bottom right, so the fill closes
            // under the curve.
            path.moveTo(plotLeft, graphBottom);
            for (int i = 0; i < profile.points.size(); i++) {
                float y = (float) ((profile.maxValue - profile.points.get(i).elevation) / scale + graphTop);
                // cumulativeDistance is a 0 to 1 fraction of the route; with plotLeft 60 and a
                // plot 300 px wide, a point at 0.5 lands at x 210.
                path.lineTo((float) (profile.points.get(i).cumulativeDistance * widthPixels + plotLeft), y);
            }
            path.lineTo(plotRight, graphBottom);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, linePaint);
        }

        float centralY = graphTop + heightPixels / 2;
        float ySpace = getHeight() - 2 * padding;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();

        // Axis
        {
            // Vertical Axis
            canvas.drawLine(plotLeft, graphTop, plotLeft, graphBottom + tickLength, textPaint);
            // The maximum label needs room for two text lines, and the middle label for three plus
            // the font descent; the minimum label is always drawn.
            if (ySpace > 2 * textSize) {
                canvas.drawText(formatMeters(profile.maxValue), padding, graphTop + metrics.bottom, textPaint);
                canvas.drawLine(plotLeft - tickLength, graphTop, plotLeft, graphTop, textPaint);
            }
            if (ySpace > 3 * textSize + metrics.bottom) {
                canvas.drawText(formatMeters((profile.maxValue + profile.minValue) / 2.0), padding, centralY + metrics.bottom, textPaint);
                canvas.drawLine(plotLeft - tickLength, centralY, plotLeft, centralY, textPaint);
            }
            canvas.drawText(formatMeters(profile.minValue), padding, graphBottom + metrics.bottom, textPaint);

            // Horizontal Axis
            float centralX = (float) (widthPixels / 2.0 + plotLeft);
            float xSpaceLL0 = plotLeft - textPaint.measureText("0") / 2.0f;
            // Each distance label is placed so that its right edge sits one tick length past its
            // tick mark: centralX for the midpoint and plotRight for the total.
            float xSpaceHLstart = centralX - textPaint.measureText(GeoFormat.formatDistance(profile.totalDistance * 0.5)) + tickLength;
            float xSpaceLLTotend = plotRight - textPaint.measureText(GeoFormat.formatDistance(profile.totalDistance)) + tickLength;
            float axisY = graphBottom + textSize + tickLength;
            canvas.drawLine(plotLeft - tickLength, graphBottom, plotRight, graphBottom, textPaint);
            canvas.drawText(GeoFormat.formatDistance(profile.totalDistance), xSpaceLLTotend, axisY, textPaint);
            canvas.drawLine(plotRight, graphBottom, plotRight, graphBottom + tickLength, textPaint);
            // The midpoint label is drawn only if it ends before the total label begins.
            if (xSpaceHLstart + textPaint.measureText(GeoFormat.formatDistance(profile.totalDistance * 0.5)) < xSpaceLLTotend) {
                canvas.drawText(GeoFormat.formatDistance(profile.totalDistance * 0.5), xSpaceHLstart, axisY, textPaint);
                canvas.drawLine(centralX, graphBottom, centralX, graphBottom + tickLength, textPaint);
            }
            // The "0" label is checked against the midpoint label's start position even when the
            // midpoint label was skipped.
            if (xSpaceLL0 + textPaint.measureText("0") < xSpaceHLstart) {
                canvas.drawText("0", xSpaceLL0, axisY, textPaint);
            }
        }

        // Touch indication
        if (touchX > plotLeft && touchX < plotRight) {
            // Find elevation for the position of the user's finger
            float textSpace = graphBottom - spacing;
            // Touch position as a fraction of the plot width, matching the cumulativeDistance
            // scale.
            double relativePosition = (touchX - plotLeft) / widthPixels;
            int index = 0;
            // Finds the first point whose cumulative fraction reaches the touch; the first point
            // must lie below any touch fraction (for example 0) and the last must reach it,
            // otherwise an index falls outside the list.
            while (profile.points.get(index).cumulativeDistance < relativePosition) {
                index += 1;
            }
            int prevIndex = index - 1;
            // Linear position between the two points: points at 0.2 and 0.6 with a touch at 0.3
            // give a ratio of 0.25, and elevations of 100 and 140 give 110.
            double ratio = (relativePosition - profile.points.get(prevIndex).cumulativeDistance) / (profile.points.get(index).cumulativeDistance - profile.points.get(prevIndex).cumulativeDistance);
            // The map position follows the great-circle arc between the two points by the same
            // ratio.
            LatLng cursorPosition = MapUtils.interpolateGreatCircle(profile.points.get(prevIndex).position, profile.points.get(index).position, ratio);
            elevation = profile.points.get(prevIndex).elevation + (profile.points.get(index).elevation - profile.points.get(prevIndex).elevation) * ratio;
            elevation = Log2.round(elevation, 10);
            String elevationText = MapsActivity.instance.getString(R.string.height) + formatMeters(elevation);
            String distanceText = MapsActivity.instance.getString(R.string.distance) + GeoFormat.formatDistance(profile.totalDistance * relativePosition);

            // Draw the vertical line, texts and circle
            canvas.drawLine(touchX, graphTop, touchX, graphBottom, gridPaint);
            // The circle uses the same y mapping as the path, so it sits on the drawn line.
            canvas.drawCircle(touchX, (float) ((profile.maxValue - elevation) / scale) + graphTop, markerRadius, markerPaint);
            // The labels sit in the top left of the plot; the distance text goes on the second
            // line when the elevation text fits, and moves up to the first line when it does not.
            if (textSpace > 2 * textSize + spacing) {
                boolean elevationTextFits = textPaint.measureText(elevationText) + graphLeft + tickLength < plotRight;
                if (elevationTextFits) {
                    canvas.drawText(elevationText, graphLeft + tickLength, spacing + textSize, textPaint);
                }
                if (textPaint.measureText(distanceText) + graphLeft + tickLength < plotRight) {
                    if (elevationTextFits) {
                        canvas.drawText(distanceText, graphLeft + tickLength, 2 * textSize + spacing + tickLength, textPaint);
                    } else if (textSpace > textSize) {
                        canvas.drawText(distanceText, graphLeft + tickLength, spacing + textSize + tickLength, textPaint);
                    }
                }
            }

            // Manage the Marker object
            if (marker == null) {
                GoogleMap map = MapsActivity.instance.map;
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(cursorPosition);
                markerOptions.icon = PermissionCompat.createMarkerIcon(160.0F);
                marker = map.addMarker(markerOptions);
            }
            marker.setPosition(cursorPosition);
            marker.setTitle(formatMeters(elevation));
            marker.setSnippet(GeoFormat.formatDistance(profile.totalDistance * relativePosition));
            marker.setVisible(true);
            marker.showInfoWindow();
        } else if (marker != null)
            marker.setVisible(false);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view asks for the screen width minus the padding and
        // 40% of the screen height.
        int requestedWidth = (int) (getResources().getDisplayMetrics().widthPixels - padding);
        int requestedHeight = (int) (getResources().getDisplayMetrics().heightPixels / 2.5);
        setMeasuredDimension(Math.min(requestedWidth, maxWidth), Math.min(requestedHeight, maxHeight));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits, so a second finger's events do not match down or
        // move. Only down and move update the cursor, so after the finger lifts the cursor stays
        // where it was.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                invalidate();
                return true;
        }
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true;
    }
}
