package jsonutil;

import app.maputil.MapUtils;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies of the height and property services, with positions in SWEREF 99 TM.
 */
public final class JsonHelper {
    private JsonHelper() {}

    /** The points as an array of SWEREF 99 TM coordinate pairs. */
    public static JSONArray toJsonArray(List<LatLng> points) throws JSONException {
        JSONArray array = new JSONArray();
        for (LatLng point : points) {
            array.put(MapUtils.toSweRefJson(point));
        }
        return array;
    }

    /** A point in SWEREF 99 TM and a search buffer in metres, as a JSON object. */
    public static String toQueryParams(LatLng point, int buffer) {
        try {
            JSONObject geometry = new JSONObject().put("type", "Point").put("coordinates", MapUtils.toSweRefJson(point));
            return new JSONObject().put("geometri", geometry).put("buffer", buffer).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
