package gpxdata;

/**
 * A GPX track: the points of all its segments, in order. name is its name element; type is the label a list shows: its type element, else its name.
 */
public final class GpxTrack {
    public final java.util.List<com.google.android.gms.maps.model.LatLng> points = new java.util.ArrayList<>();
    public String name;
    public String type;
}
