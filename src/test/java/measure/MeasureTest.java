/*
 * Drives the map activity's measuring tools by tapping at screen points the renderer computes from
 * coordinates. The results are checked against values worked out in the test. A polyline's total
 * length is compared with haversine sums and a small quadrilateral's area with the shoelace
 * formula. A height profile is compared with the local server's interpolated heights, a flat
 * profile must still be drawn, and the delete tool must remove only what it is used on.
 * measuring() marks the tools' help as seen, builds the activity, shows the toolbar and picks a
 * tool, in that order.
 */
package measure;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.internal.Renderer;
import com.google.android.gms.maps.internal.RendererView;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import melsalor.GeoFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

/** The distance tool, driven by taps on the map. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

    /**
     * Great-circle distance on a sphere of radius 6371009 m.
     */
    private static double haversineMeters(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        // h is the haversine of the central angle; one degree of latitude alone gives about 111.2
        // km.
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371009 * Math.asin(Math.sqrt(h));
    }

    /** Starts the app with the measuring toolbar shown (its help already seen) and the tool picked. */
    private static MapsActivity measuring(int tool) {
        // Committed before the activity is built, so the help flag is already stored when the
        // toolbar is shown.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("information_measuringtools", true).commit();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        activity.showMeasuringTools();
        activity.findViewById(tool).performClick();
        return activity;
    }

    /** Draws a line from 59.5 N, 15.0 E to 60.2 N, 16.5 E with the distance tool and returns its middle on the screen. */
    private static android.graphics.PointF drawLine(Renderer renderer) {
        // A tap sets the first vertex and a long press the last. The screen midpoint of the two is
        // returned so a later tap can aim at the line.
        Point a = renderer.toScreen(new LatLng(59.5, 15.0));
        Point b = renderer.toScreen(new LatLng(60.2, 16.5));
        renderer.tap(a.x, a.y);
        renderer.longPress(b.x, b.y);
        ShadowLooper.idleMainLooper();
        return new android.graphics.PointF((a.x + b.x) / 2f, (a.y + b.y) / 2f);
    }

    @Test
    public void threeTapsWithTheDistanceToolGiveTheLengthOfBothLegs() {
        MapsActivity activity = measuring(R.id.measure_distance);
        Renderer renderer = ((RendererView) activity.findViewById(R.id.map)).renderer;
        // Idled after each tap, so every vertex is added before the next tap arrives.
        for (LatLng point : new LatLng[]{new LatLng(59.5, 15.0), new LatLng(61.0, 17.0), new LatLng(60.0, 19.5)}) {
            Point screen = renderer.toScreen(point);
            renderer.tap(screen.x, screen.y);
            ShadowLooper.idleMainLooper();
        }
        DistanceMeasureTool tool = (DistanceMeasureTool) activity.measuringTools.current;
        List<LatLng> vertices = tool.vertices;
        assertEquals(3, vertices.size());
        // Uses the tool's own vertices rather than the tapped coordinates, since the screen round
        // trip may shift them slightly.
        double expected = haversineMeters(vertices.get(0), vertices.get(1)) + haversineMeters(vertices.get(1), vertices.get(2));
        // Label 2 belongs to the third vertex and carries the total of both legs.
        String title = tool.segmentLabels.get(2).getTitle();
        assertEquals(activity.getString(R.string.total_length) + " " + GeoFormat.formatDistance(expected), title);
    }

    @Test
    public void aLinesHeightProfileHoldsTheHeightsTheServerInterpolates() throws Exception {
        server.LocalServer.start();
        MapsActivity activity = measuring(R.id.measure_distance);
        Renderer renderer = ((RendererView) activity.findViewById(R.id.map)).renderer;
        android.graphics.PointF middle = drawLine(renderer);
        // With the profile button picked, tapping the line asks the server for its heights.
        activity.findViewById(R.id.measure_height_profile).performClick();
        renderer.tap(middle.x, middle.y);
        app.elevation.ElevationProfile profile = null;
        for (int i = 0; i < 100 && profile == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            profile = activity.measuringTools.heightProfileView.profile;
        }
        // Fails on a missing profile as well as on an empty one.
        assertEquals(false, profile == null || profile.points.isEmpty());
        for (app.elevation.ProfilePoint point : profile.points) {
            geo.sweref.GridPoint grid = geo.sweref.SweRefConverter.toSweRef(point.position.latitude, point.position.longitude);
            // The profile's heights must match the server's to within 0.5 m; heightAt takes
            // easting first.
            assertEquals(server.LocalServer.heightAt(grid.easting, grid.northing), point.elevation, 0.5);
        }
        // A touch in the middle of the profile puts a marker on the line with the height there.
        android.view.View view = activity.measuringTools.heightProfileView;
        // Laid out at its measured size, so that half its width and height is the centre of the
        // curve.
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // The view is drawn once after the touch, before the cursor marker is read.
        view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        mapmodel.MapMarker cursor = activity.measuringTools.heightProfileView.marker;
        LatLng at = cursor.getPosition();
        // The cursor must fall inside the box between the line's two ends.
        assertEquals(true, at.latitude > 59.5 && at.latitude < 60.2 && at.longitude > 15.0 && at.longitude < 16.5);
        // The title is the height followed by " m", which is stripped before parsing.
        double shown = Double.parseDouble(cursor.getTitle().replace(" m", ""));
        double low = profile.points.stream().mapToDouble(point -> point.elevation).min().getAsDouble();
        double high = profile.points.stream().mapToDouble(point -> point.elevation).max().getAsDouble();
        // A value interpolated between samples can never lie outside their minimum and maximum.
        assertEquals(true, shown >= low && shown <= high);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aFlatProfileIsDrawnAsALine() {
        // Native graphics mode makes Robolectric rasterise the drawing, so the bitmap below holds
        // real pixels.
        MapsActivity activity = measuring(R.id.measure_distance);
        // Both points at 44 m, as across a lake: the profile's maximum and minimum are the same.
        java.util.ArrayList<app.elevation.ProfilePoint> points = new java.util.ArrayList<>(java.util.Arrays.asList(
                new app.elevation.ProfilePoint(new LatLng(58.9, 13.2), 44), new app.elevation.ProfilePoint(new LatLng(59.1, 13.4), 44)));
        // The profile is handed over directly, so no server is needed.
        activity.measuringTools.showHeightProfile(new app.elevation.ElevationProfile(points));
        ShadowLooper.idleMainLooper();
        android.view.View view = activity.measuringTools.heightProfileView;
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        // The curve's blue (#2D7CAD) shows; nothing else in the view is blue.
        int blue = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Counts visible pixels whose blue exceeds red by more than 60. For #2D7CAD, blue
                // 173 minus red 45 gives 128, which passes.
                blue += android.graphics.Color.alpha(pixel) > 0 && android.graphics.Color.blue(pixel) > android.graphics.Color.red(pixel) + 60 ? 1 : 0;
            }
        }
        // More than half the width must be such pixels, as a line crossing the view would give.
        assertEquals(true, blue > view.getWidth() / 2);
    }

    @Test
    public void fourTapsWithTheAreaToolGiveTheAreaTheyEnclose() {
        MapsActivity activity = measuring(R.id.measure_area);
        Renderer renderer = ((RendererView) activity.findViewById(R.id.map)).renderer;
        // Zoom 14 at 60 N, 15 E puts the small quadrilateral on screen at a scale where taps land
        // close to their points.
        renderer.setCamera(new com.google.android.gms.maps.model.CameraPosition(new LatLng(60.0, 15.0), 14f, 0f, 0f), 1);
        // Corners ±0.002° of latitude and ±0.004° of longitude: about 445 m by 445 m (0.008° × cos
        // 60° × 111195 m), so roughly 19.8 ha.
        for (LatLng point : new LatLng[]{new LatLng(59.998, 14.996), new LatLng(59.998, 15.004), new LatLng(60.002, 15.004), new LatLng(60.002, 14.996)}) {
            Point screen = renderer.toScreen(point);
            renderer.tap(screen.x, screen.y);
            ShadowLooper.idleMainLooper();
        }
        AreaMeasureTool tool = (AreaMeasureTool) activity.measuringTools.current;
        assertEquals(4, tool.vertices.size());
        // The shoelace formula on metres east and north of the first vertex (flat at this size).
        double metresPerDegree = Math.PI * 6371009 / 180;
        // Longitude is scaled by the cosine of the first vertex's latitude, treating this small
        // patch as flat.
        double cos = Math.cos(Math.toRadians(tool.vertices.get(0).latitude));
        double twice = 0;
        for (int i = 0; i < 4; i++) {
            LatLng p = tool.vertices.get(i);
            LatLng q = tool.vertices.get((i + 1) % 4);
            twice += (p.longitude * cos * q.latitude - q.longitude * cos * p.latitude) * metresPerDegree * metresPerDegree;
        }
        String title = tool.marker.getTitle();
        assertEquals(true, title.endsWith(" ha"));
        // The title, less " ha", must match the shoelace area to within 0.1 ha.
        assertEquals(Math.abs(twice) / 2 / 10000, Double.parseDouble(title.substring(0, title.length() - 3)), 0.1);
    }

    @Test
    public void theDeleteToolRemovesAClickedLineAndTheDistanceToolThenKeepsItsLines() {
        MapsActivity activity = measuring(R.id.measure_distance);
        Renderer renderer = ((RendererView) activity.findViewById(R.id.map)).renderer;
        android.graphics.PointF middle = drawLine(renderer);
        // Only the drawn line counts as a visible shape with points.
        assertEquals(1, renderer.shapes.stream().filter(shape -> shape.visible && !shape.points.isEmpty()).count());
        activity.findViewById(R.id.measure_delete).performClick();
        // With the delete tool picked, a tap at the line's middle removes it.
        renderer.tap(middle.x, middle.y);
        ShadowLooper.idleMainLooper();
        assertEquals(0, renderer.shapes.stream().filter(shape -> shape.visible && !shape.points.isEmpty()).count());

        // Back to the distance tool: a click on the new line shows its length and deletes nothing.
        activity.findViewById(R.id.measure_distance).performClick();
        // A new line is drawn with the distance tool, and a tap on its middle must leave that one
        // line in place.
        middle = drawLine(renderer);
        renderer.tap(middle.x, middle.y);
        ShadowLooper.idleMainLooper();
        assertEquals(1, renderer.shapes.stream().filter(shape -> shape.visible && !shape.points.isEmpty()).count());
    }
}
