/*
 * Looks up the height of one map position. The constructor converts the LatLng to grid coordinates
 * rounded to whole units, and getUrl puts easting, then northing, into the request path.
 * parseResponse turns the reply into a single SearchItem whose title is the text to show.
 */
package app.elevation;

import android.net.Uri;
import android.util.Log;

import app.search.HttpSearchTask;
import app.search.SearchItem;

import com.google.android.gms.maps.model.LatLng;

import geo.sweref.GridPoint;
import geo.sweref.SweRefConverter;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

import logging.Log2;

public final class HeightQuery extends HttpSearchTask {

    public final String northing;
    public final String easting;

    public HeightQuery(LatLng position) {

        GridPoint gp = SweRefConverter.toSweRef(position.latitude, position.longitude);

        northing = Integer.toString(gp.roundedNorthing());
        easting = Integer.toString(gp.roundedEasting());
    }

    @Override
    public final Uri getUrl() {

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("api.cyrono.se")
                .path("distribution/produkter/hojd/v1/rest/api/hojd/3006/" + easting + "/" + northing);


        return builder.build();
    }

    @Override
    public final List parseResponse(String json) {
        SearchItem res = new EmptyHeightResult();
        if (json.length() > 0) {
            res.title = MapsActivity.instance.getString(R.string.missing);
            try {
                JSONObject jObject = new JSONObject(json);
                if (jObject.has("geometry")) {
                    JSONObject geometry = jObject.getJSONObject("geometry");
                    JSONArray coordinates = geometry.getJSONArray("coordinates");
                    // The height is the third coordinate; getInt drops any fraction, so 12.7
                    // becomes 12.
                    int height = coordinates.getInt(2);
                    // -9999 marks a point without height data
                    if (height != -9999)
                        res.title = Integer.toString(height) + " " + MapsActivity.instance.getString(R.string.masl);
                }
            } catch (JSONException e) {
                Log2.log(Log.INFO, "Load hojd " + e.getMessage());
            }
        } else {
            res.title = MapsActivity.instance.getString(R.string.database_missing);
        }
        return Collections.singletonList(res);
    }
}
