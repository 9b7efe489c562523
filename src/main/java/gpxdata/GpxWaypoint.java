package gpxdata;

/**
 * A GPX waypoint: one point. name is its name element; type is the label a list shows: its type element, else its name.
 */
public final class GpxWaypoint {
    public com.google.android.gms.maps.model.LatLng point;
    public String name;
    public String type;
}
