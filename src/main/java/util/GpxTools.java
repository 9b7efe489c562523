package util;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import gpxdata.Gpx;
import gpxdata.GpxRoute;
import gpxdata.GpxTrack;
import gpxdata.GpxWaypoint;

import java.util.ArrayList;
import java.util.List;

import mapmodel.PolylineOptions;

import offline.dao.OfflineStore;

import se.cyrono.minkarta.MapsActivity;

/**
 * Shows the content of a GPX file on the map, in place of the last search result: a waypoint as
 * a marker, a track or route as a line with a marker at its start.
 */
public final class GpxTools {
    /** The colour of a track or route line. */
    public static final int LINE_COLOR = 0xFF2D7CAD;
    public static final float WAYPOINT_ZOOM = 14f;

    private GpxTools() {}

    /** All points of the file lie within Sweden's bounds. */
    public static boolean isInsideSweden(Gpx gpx) {
        for (LatLng point : points(gpx)) {
            if (!MapsActivity.SWEDEN_BOUNDS.contains(point)) {
                return false;
            }
        }
        return true;
    }

    private static List<LatLng> points(Gpx gpx) {
        List<LatLng> points = new ArrayList<>();
        for (GpxWaypoint waypoint : gpx.waypoints) {
            points.add(waypoint.point);
        }
        for (GpxTrack track : gpx.tracks) {
            points.addAll(track.points);
        }
        for (GpxRoute route : gpx.routes) {
            points.addAll(route.points);
        }
        return points;
    }

    public static void AddWaypoint(GpxWaypoint waypoint) {
        MapsActivity.instance.searchController.addSearchResult(waypoint.name, waypoint.type, waypoint.point, WAYPOINT_ZOOM);
    }

    public static void AddTrk(GpxTrack track, String name) {
        addLine(track.points, track.name != null ? track.name : name);
    }

    public static void AddRte(GpxRoute route, String name) {
        addLine(route.points, route.name != null ? route.name : name);
    }

    private static void addLine(List<LatLng> points, String name) {
        if (points.isEmpty()) {
            return;
        }
        OfflineStore search = MapsActivity.instance.searchController;
        search.addSearchResult(name, null, points.get(0), 0f);
        ((List) search.transformer).add(MapsActivity.instance.map.addPolyline(new PolylineOptions().addAll(points).color(LINE_COLOR)));
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : points) {
            bounds.include(point);
        }
        MapsActivity.instance.zoomToBounds(bounds.build());
    }
}
