package json;

import geo.Geometry;
import geo.StateHolder;

import java.util.Map;

/**
 * A GeoJSON feature: its geometry (options), id (state) and properties (values). Nested JSON
 * properties are kept as JSON text.
 */
public final class JsonObjectWrapper extends StateHolder {
    public JsonObjectWrapper(Geometry geometry, String id, Map<String, String> properties) {
        super(geometry, id, properties);
    }

    public String getString(String key) {
        return getValue(key);
    }

    public String getProperty(String key) {
        return getValue(key);
    }
}
