package gpxdata;

/**
 * A GPX route: its route points, in order. name is its name element; type is the label a list shows: its type element, else its name.
 */
public final class GpxRoute {
    public final java.util.List<com.google.android.gms.maps.model.LatLng> points = new java.util.ArrayList<>();
    public String name;
    public String type;
}
