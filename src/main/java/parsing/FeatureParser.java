/*
 * Reads a GeoJSON object into wrapped features, each holding a geometry, an optional id and string
 * properties. A lone Feature gives one entry and a FeatureCollection gives one entry per readable
 * member. Any other type, or a missing type, leaves the list empty. Only LineString geometries are
 * decoded, and only for their altitudes.
 */
package parsing;

import geo.Geometry;

import geojson.HeightGeometry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import json.JsonObjectWrapper;

import logging.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the features of a GeoJSON Feature or FeatureCollection. A feature that cannot be read is
 * left out.
 */
public final class FeatureParser {
    public final ArrayList<JsonObjectWrapper> features = new ArrayList<>();

    public FeatureParser(JSONObject json) {
        try {
            String type = json.optString("type");
            if ("Feature".equals(type)) {
                // A JSONException thrown here reaches the outer catch, so a broken lone feature is
                // logged and the list stays empty.
                features.add(parseFeature(json));
            } else if ("FeatureCollection".equals(type)) {
                // A missing or non-array features key throws at this point and is logged by the
                // outer catch.
                JSONArray array = json.getJSONArray("features");
                for (int i = 0; i < array.length(); i++) {
                    // Each member gets its own catch, so one unreadable feature is skipped while
                    // the ones after it are still read.
                    try {
                        features.add(parseFeature(array.getJSONObject(i)));
                    } catch (JSONException e) {
                        Log2.log(5, "Feature could not be read: " + e.getMessage());
                    }
                }
            }
        } catch (JSONException e) {
            Log2.log(5, "GeoJSON could not be read: " + e.getMessage());
        }
    }

    private static JsonObjectWrapper parseFeature(JSONObject feature) throws JSONException {
        Map<String, String> properties = new HashMap<>();
        JSONObject json = feature.optJSONObject("properties");
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A JSON null is stored as a Java null rather than as text.
                properties.put(key, json.isNull(key) ? null : json.getString(key));
            }
        }
        JSONObject geometry = feature.optJSONObject("geometry");
        String id = feature.has("id") ? feature.getString("id") : null;
        // A feature with no geometry object is kept, with a null geometry.
        return new JsonObjectWrapper(geometry == null ? null : parseGeometry(geometry), id, properties);
    }

    private static Geometry parseGeometry(JSONObject geometry) throws JSONException {
        String type = geometry.getString("type");
        // Any other geometry type keeps only its type name, returned by the lambda, and its
        // coordinates are not read.
        if (!"LineString".equals(type)) {
            return () -> type;
        }
        HeightGeometry line = new HeightGeometry();
        JSONArray positions = geometry.getJSONArray("coordinates");
        for (int i = 0; i < positions.length(); i++) {
            JSONArray position = positions.getJSONArray(i);
            // Positions with only longitude and latitude add nothing, so the altitude list can be
            // shorter than the line. For example, [[18,59],[18.1,59,12.5]] gives the altitudes
            // [12.5].
            if (position.length() > 2) {
                line.altitudes.add(position.getDouble(2));
            }
        }
        return line;
    }
}
