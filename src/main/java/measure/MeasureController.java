/*
 * Coordinates measurements on the map. It holds the tool being drawn, the stored measurements and
 * a mode integer, and it reacts to clicks on polylines and polygons tagged with a measurement
 * tool. The toolbar listener sets the mode: 1 for distance, 2 for height profile, 3 for area, 4
 * for delete, and 0 otherwise. Every click first runs deselectAll and then acts by mode: delete
 * removes the matching measurement, height-profile mode shows or requests an elevation profile,
 * and other modes open a label.
 */
package measure;

import android.content.Context;
import android.view.View;

import app.dispatch.TaskRunnable;
import app.elevation.ElevationProfile;
import app.maputil.MapUtils;

import elevationtask.HeightProfileTask;

import java.util.ArrayList;

import logging.Log2;

import com.google.android.gms.maps.GoogleMap;

import mapmodel.MapMarker;
import mapmodel.Polygon;
import mapmodel.Polyline;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;
import se.cyrono.minkarta.height.HeightProfileView;
import se.cyrono.minkarta.information.InformationManager;

public final class MeasureController implements GoogleMap.OnPolylineClickListener, GoogleMap.OnPolygonClickListener {

    public final HeightProfileView heightProfileView;
    public final MeasureToolbar toolbar;
    public final ArrayList<MeasureTool> measurements;
    public MeasureTool current;
    public boolean measuring;
    /**
     * Starts at 1, the distance mode, although current stays null until setMode runs.
     */
    public int mode;

    public MeasureController() {
        measurements = new ArrayList<MeasureTool>();
        measuring = false;
        mode = 1;
        toolbar = new MeasureToolbar(this);
        // Requires MapsActivity.instance to be set and its layout to contain the height profile
        // view.
        heightProfileView = (HeightProfileView) MapsActivity.instance.findViewById(R.id.height_profile_view);
    }

    @Override
    public final void onPolylineClick(Polyline polyline) {

        // Polylines not tagged with a distance tool are ignored, including those with a null tag.
        if (!(polyline.getTag() instanceof DistanceMeasureTool)) {
            return;
        }

        DistanceMeasureTool tool = (DistanceMeasureTool) polyline.getTag();
        // Calls select on every stored tool and hides the profile before the click is handled.
        deselectAll();
        Log2.log(2, "Distance measurement clicked");
        if (mode == 4) {
            ArrayList<MeasureTool> measurements = this.measurements;
            MeasureTool match = null;

            // Matches by polyline rather than by tag and resets each match. If nothing matches,
            // remove is called with null, which only removes a null element.
            for (MeasureTool measureTool : measurements) {
                if (measureTool instanceof DistanceMeasureTool) {
                    DistanceMeasureTool distanceTool = (DistanceMeasureTool) measureTool;

                    if (polyline.equals(distanceTool.polyline)) {
                        measureTool.reset();
                        Log2.log(2, "Delete selected distance measurement");
                        match = measureTool;
                    }
                }
            }

            measurements.remove(match);
        } else if (mode == 2) {
            Context context = MapsActivity.instance;
            // Paths longer than 500 km, or with more than 1000 points, get an alert instead of a
            // profile.
            if (MapUtils.pathLengthMeters(polyline.getPoints()) > 500000.0d) {
                InformationManager.showAlert(context.getString(R.string.max_length_title), context.getString(R.string.max_length_message));
            } else if (polyline.getPoints().size() > 1000) {
                InformationManager.showAlert(context.getString(R.string.max_numberpoints_title), context.getString(R.string.max_numberpoints_message));
            } else {
                if (tool != null) {
                    // A cached profile is shown at once. Otherwise a task is submitted only while
                    // the tool's started flag is false.
                    if (tool.elevationProfile != null) {
                        showHeightProfile(tool.elevationProfile);
                    } else if (!tool.started) {
                        HeightProfileTask task = new HeightProfileTask();
                        task.tool = tool;
                        MapsActivity.instance.getExecutor().submit(task);
                    }
                    // deselectAll has just set every tool to the marker colour, so this gives the
                    // clicked line the line colour instead.
                    tool.polyline.setColor(MeasureTool.LINE_COLOR);
                }
                return;
            }
        } else {
            if (tool != null) {
                // Assumes at least one label exists, which holds because the polyline is only
                // created together with the first label.
                ArrayList<MapMarker> markers = tool.segmentLabels;
                ((MapMarker) markers.get(markers.size() - 1)).showInfoWindow();
            }
        }

    }

    @Override
    public final void onPolygonClick(Polygon polygon) {

        // Only polygons tagged with an area tool are handled; other tags are ignored.
        if (polygon.getTag() instanceof AreaMeasureTool) {
            AreaMeasureTool tool = (AreaMeasureTool) polygon.getTag();
            deselectAll();
            if (mode == 4) {
                ArrayList<MeasureTool> measurements = this.measurements;
                MeasureTool match = null;

                for (MeasureTool measureTool : measurements) {
                    if (measureTool instanceof AreaMeasureTool) {
                        AreaMeasureTool areaTool = (AreaMeasureTool) measureTool;

                        if (polygon.equals(areaTool.polygon)) {
                            measureTool.reset();
                            Log2.log(2, "Delete selected area measurement");
                            match = measureTool;
                        }
                    }
                }
                measurements.remove(match);
            } else if (mode == 2) {
                // Areas get no height profile, so mode 2 only shows an alert.
                InformationManager.showAlert(MapsActivity.instance.getString(R.string.elevation), MapsActivity.instance.getString(R.string.height_lines_only));
                Log2.log(2, "Area measurement height profile");
            } else {
                if (tool != null) {
                    // Assumes the marker exists; addVertex creates it on the first vertex.
                    MapMarker marker = tool.marker;
                    marker.showInfoWindow();
                }
                Log2.log(2, "Area measurement clicked");
            }
        }
    }

    public final void hideHeightProfile() {
        Log2.log(2, "Hide height profile");
        HeightProfileView profileView = this.heightProfileView;
        // The profile view's marker may not exist yet, so it is hidden only if present.
        if (profileView.marker != null) {
            profileView.marker.setVisible(false);
        }
        profileView.setVisibility(View.GONE);
    }

    public final void showHeightProfile(ElevationProfile profile) {
        Log2.log(2, "Show height profile");
        // A minimum below −9999 is treated as missing elevation data and reported instead of
        // drawn.
        if (profile.minValue < -9999.0d) {
            InformationManager.showAlert(MapsActivity.instance.getString(R.string.elevation), MapsActivity.instance.getString(R.string.missing_heightvalues));
        } else {

            // Only show the profile while the measuring tools are open
            boolean isMeasureToolsVisible = MapsActivity.instance.findViewById(R.id.measuringtools_layout).getVisibility() == View.VISIBLE;
            if (isMeasureToolsVisible) {
                // The display work is posted to the UI thread, so this method can be called from
                // any thread.
                MapsActivity.instance.runOnUiThread(new TaskRunnable(this, 20, profile));
            }
        }
    }

    /**
     * Only modes 1 and 3 create a new tool and set measuring. Any other value returns without
     * changing mode, which is why the toolbar assigns modes 2 and 4 directly.
     */
    public final void setMode(int mode) {

        if (mode == 1) {
            // Replaces current without adding the previous tool to measurements.
            current = new DistanceMeasureTool();
        } else if (mode == 3) {
            current = new AreaMeasureTool();
        } else {
            return;
        }

        this.mode = mode;
        measuring = true;
    }

    /**
     * Calls select on every stored measurement, which sets each one to the marker colour, and then
     * hides the height profile. Every stored area measurement must already have its polygon.
     */
    public final void deselectAll() {
        for (MeasureTool measureTool : measurements) {
            measureTool.select();
        }
        hideHeightProfile();
    }
}
