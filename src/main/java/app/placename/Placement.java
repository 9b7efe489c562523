package app.placename;

import com.google.android.gms.maps.model.LatLng;

import geo.sweref.SweRefConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One placement of a place name: its municipality, kind and position (a SWEREF 99 TM point,
 * east then north, as GeoJSON writes it).
 */
public final class Placement {
    public final String municipality;
    public final String category;
    public final LatLng position;

    public Placement(JSONObject placement) throws JSONException {
        municipality = placement.optString("kommun", null);
        category = placement.optString("kategori", null);
        JSONArray point = placement.getJSONObject("punkt").getJSONArray("coordinates");
        position = SweRefConverter.toLatLng(point.getDouble(1), point.getDouble(0));
    }
}
