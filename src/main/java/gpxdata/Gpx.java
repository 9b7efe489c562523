package gpxdata;

import java.util.ArrayList;
import java.util.List;

/**
 * A GPX document: its metadata (optional) and its waypoints, tracks and routes.
 */
public final class Gpx {
    /** The name the document was opened under, the title when its metadata has none. */
    public String name;
    public GpxMetadata metadata;
    public final List<GpxWaypoint> waypoints = new ArrayList<>();
    public final List<GpxTrack> tracks = new ArrayList<>();
    public final List<GpxRoute> routes = new ArrayList<>();
}
