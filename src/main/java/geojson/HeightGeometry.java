package geojson;

import geo.Geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A GeoJSON LineString; altitudes holds the third value of each position that has one.
 */
public final class HeightGeometry implements Geometry {
    public final List<Double> altitudes = new ArrayList<>();

    @Override
    public String getType() {
        return "LineString";
    }
}
