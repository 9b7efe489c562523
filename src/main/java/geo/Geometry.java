package geo;

/**
 * A GeoJSON geometry.
 */
public interface Geometry {
    /** The GeoJSON type, such as "Point" or "LineString". */
    String getType();
}
