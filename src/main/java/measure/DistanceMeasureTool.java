/*
 * Draws a distance measurement as a polyline with a label marker at every vertex. The polyline is
 * created on the first vertex and tagged with this tool, which MeasureController.onPolylineClick
 * relies on to find it. Each vertex is appended to the shared list and labelled, and then the
 * whole point list is pushed to the polyline. reset removes the line and all labels, while finish
 * adds a last labelled point and recolours the line.
 */
package measure;

import android.content.Context;

import app.elevation.ElevationProfile;
import app.maputil.MapUtils;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.LatLng;

import melsalor.GeoFormat;

import java.util.ArrayList;

import logging.Log2;

import mapmodel.MapMarker;
import mapmodel.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import mapmodel.Polyline;
import mapmodel.PolylineOptions;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

public final class DistanceMeasureTool extends MeasureTool {
    public final PolylineOptions polylineOptions;
    /**
     * This is never assigned in this class. The controller shows it directly when it is non-null
     * instead of submitting a new height task.
     */
    public ElevationProfile elevationProfile;
    public Polyline polyline;
    /**
     * Holds one marker per vertex, in order; the controller opens the last one's info window in
     * its default mode.
     */
    public final ArrayList<MapMarker> segmentLabels;
    public DistanceMeasureTool() {
        segmentLabels = new ArrayList<>();

        PolylineOptions options = new PolylineOptions();
        options.width = markerRadius;
        options.color = LINE_COLOR;
        options.zIndex = 5f;
        options.clickable = true;

        polylineOptions = options;
    }

    @Override
    public final void addVertex(LatLng latLng) {
        if (polyline == null) {
            polyline = MapsActivity.instance.map.addPolyline(polylineOptions);
            polyline.setTag(this);
        }
        // The point must be added before addSegment, which reads the last two vertices and the
        // full path length.
        vertices.add(latLng);
        addSegment(latLng, style);
        polyline.setPoints(vertices);
        Log2.log(2, "Distance measurement vertex added");
    }

    @Override
    public final void reset() {
        vertices.clear();
        if (polyline != null) {
            polyline.remove();
        }
        for (MapMarker marker : segmentLabels) {
            if (marker != null) {
                marker.remove();
            }
        }

        segmentLabels.clear();

        polyline = null;
        Log2.log(2, "Distance measurement deleted");
    }

    @Override
    public final void finish(LatLng latLng) {
        // Does nothing if no vertex was ever added, whereas the area tool resets in that case.
        if (polyline != null) {
            vertices.add(latLng);
            addSegment(latLng, style);
            polyline.setPoints(vertices);
            polyline.setColor(MARKER_COLOR);
            finished = true;
            Log2.log(2, "Distance measurement finished, vertices: " + vertices.size());
        }
    }

    @Override
    public final void select() {
        // Requires the polyline, which exists once at least one vertex has been added.
        polyline.setColor(MARKER_COLOR);
    }

    /**
     * Adds a label marker at latLng, titled with the total path length, with a snippet giving the
     * length of the final segment.
     */
    public final void addSegment(LatLng latLng, BitmapDescriptor style) {
        GoogleMap geoMapView = MapsActivity.instance.map;
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        Context context = MapsActivity.instance;
        options.title = context.getString(R.string.total_length) + " " + GeoFormat.formatDistance(MapUtils.pathLengthMeters(vertices));

        StringBuilder sb = new StringBuilder(context.getString(R.string.segment_length) + " ");
        // For the first vertex the segment text is fixed at 0.0 m; for later vertices it is the
        // distance between the last two vertices.
        if (vertices.size() > 1) {
            // Angular distance times the earth's radius in metres
            sb.append(GeoFormat.formatDistance(MapUtils.distanceRadians(vertices.get(vertices.size() - 2), vertices.get(vertices.size() - 1)) * 6371009));
        } else {
            sb.append("0.0 m");
        }
        options.snippet = sb.toString();
        options.icon = style;
        options.alpha = 1f;
        MapMarker marker = geoMapView.addMarker(options);
        // Each new label opens its own info window.
        marker.showInfoWindow();
        marker.setTag(this);
        segmentLabels.add(marker);
    }
}
