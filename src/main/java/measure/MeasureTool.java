/*
 * Shared state and contract for the distance and area tools: common colours, the vertex list, a
 * marker icon and size, and the four operations MeasureController drives.
 */
package measure;

import android.graphics.Color;
import android.util.TypedValue;

import com.google.android.gms.maps.model.LatLng;

import compat.PermissionCompat;

import java.util.ArrayList;

import com.google.android.gms.maps.model.BitmapDescriptor;

import se.cyrono.minkarta.MapsActivity;

public abstract class MeasureTool {
    public static final int FILL_COLOR = Color.parseColor("#66BBBBBB");
    public static final int LINE_COLOR = Color.parseColor("#2d7cad");
    public static final int MARKER_COLOR = Color.parseColor("#ff47a3");
    public final BitmapDescriptor style;
    public final ArrayList<LatLng> vertices;
    public final float markerRadius;
    public boolean finished;
    /**
     * MeasureController checks this flag before submitting a height-profile task.
     */
    public boolean started;

    public MeasureTool() {
        finished = false;
        started = false;

        vertices = new ArrayList<>();

        // Converts 5 sp to pixels for the current display; this value is later used as stroke
        // width and requires MapsActivity.instance.
        markerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, MapsActivity.instance.getResources().getDisplayMetrics());
        style = PermissionCompat.defaultStyle();
    }

    public abstract void addVertex(LatLng latLng);
    public abstract void reset();
    public abstract void finish(LatLng latLng);
    public abstract void select();
}
