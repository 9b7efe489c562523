/*
 * Runs one HTTP exchange chosen by kind, and call() returns the parsed result. Kind 0 posts the
 * LatLng list in arg as a JSON array to the height endpoint and turns the reply into
 * ProfilePoints. Kind 1 fetches an address by the id string in arg and returns the position of its
 * first feature. Any other kind posts query parameters built from a LatLng arg and returns parsed
 * register designations. Errors in the read and parse steps are logged, not thrown, so callers get
 * fallback values; a 401 carrying invalid_token opens the token dialog at most once per task.
 */
package app.elevation;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import geo.StateHolder;

import geo.sweref.SweRefConverter;

import geojson.HeightGeometry;
import json.JsonObjectWrapper;
import json.MapWrapper;

import http.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import jsonutil.JsonHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parsing.FeatureParser;

import registry.DesignationParser;
import registry.RegisterDesignation;

import se.cyrono.minkarta.MapsActivity;

import logging.Log2;

public final class DownloadTask extends HttpRequest implements Callable {

    /**
     * Selects the request: 0 for heights, 1 for an address lookup, and any other value for
     * register designations. getBaseUrl and fetch branch on it in the same way.
     */
    public final int kind;
    /**
     * Request input whose type depends on kind: a List of LatLng for 0, a string appended to the
     * path for 1, and a LatLng otherwise. parseHeights also reads it to pair each altitude with a
     * point.
     */
    public final Object arg;

    public DownloadTask(int kind, Object arg) {
        super(1);
        this.kind = kind;
        this.arg = arg;
        // Starts unset, so the first invalid_token reply for this task opens the dialog and later
        // ones are only logged.
        this.tokenErrorShown = false;
    }

    @Override
    public final Object call() throws IOException {
        // Kind 0 and the default case both go through fetch, which branches on kind again; only
        // kind 1 is handled here.
        switch (this.kind) {
            case 0:
                return this.fetch();
            case 1:
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // The connection is opened inside the try, so a connect failure is logged and
                    // the code goes on to parse an empty body.
                    HttpURLConnection con = openConnection(this.buildAddressUrl());

                    if (con.getResponseCode() == 200)
                    {
                        // Copies the body in 24 KiB chunks until read returns -1, gathering every
                        // chunk in the output buffer.
                        int byteSize = 24 * 1024;
                        byte[] data = new byte[byteSize];

                        InputStream in = con.getInputStream();

                        int bytesRead;
                        while ((bytesRead = in.read(data, 0, data.length)) != -1) {
                            byteArrayOutputStream.write(data, 0, bytesRead);
                        }
                        byteArrayOutputStream.flush();
                        in.close();
                    } else {
                        String errMsg;
                        if (con.getResponseCode() == 401) {
                            String reply = con.getHeaderField("Www-Authenticate");
                            // Only a 401 whose Www-Authenticate header mentions invalid_token, and
                            // only the first such reply for this task, opens the dialog. The
                            // status line is logged for every non-200 reply.
                            if (reply != null && reply.contains("invalid_token") && !this.tokenErrorShown) {
                                this.tokenErrorShown = true;
                                MapsActivity.instance.showInvalidTokenDialog();
                            }
                            errMsg = String.format(Locale.ENGLISH, "ERROR: %d: %s", con.getResponseCode(), con.getResponseMessage());

                        } else {
                            errMsg = String.format(Locale.ENGLISH, "ERROR: %d: %s", con.getResponseCode(), con.getResponseMessage());

                        }
                        Log2.log(Log.INFO, errMsg);

                    }
                } catch (IOException ex) {
                    Log2.log(Log.INFO, "Kunde inte ladda data: " + ex.getMessage());
                }

                // The body is empty when the request failed; new JSONObject then throws, and the
                // fallback position below is returned.
                String feature = byteArrayOutputStream.toString();
                // Fallback returned when the download fails, the JSON can't be parsed, or
                // features, geometry or coordinates are missing.
                LatLng result = new LatLng(65, 17);
                try {

                    JSONObject jObject = new JSONObject(feature);
                    if (jObject.has("features"))
                    {
                        JSONArray jArray = jObject.getJSONArray("features");
                        if (jArray.length() > 0) {
                            // Only the first feature is used, and an empty features array keeps
                            // the fallback.
                            JSONObject feat = jArray.getJSONObject(0);
                            if (feat.has("geometry"))
                            {
                                JSONObject geo = feat.getJSONObject("geometry");
                                if (geo.has("coordinates"))
                                {
                                    JSONArray coord = geo.getJSONArray("coordinates");
                                    // Passes element 1 before element 0, the same order
                                    // parseHeights uses for the bbox pairs.
                                    result = SweRefConverter.toLatLng(coord.getDouble(1), coord.getDouble(0));
                                }
                            }
                        }
                    }
                } catch (JSONException ex) {
                    Log2.log(Log.INFO, "Parsing adress " + ex.getMessage());
                }

                return result;
            default:
                return this.fetch();
        }
    }

    /**
     * Puts the arg string in the last path segment and asks for srid 3006 with basic data. Only
     * kind 1 uses this URL.
     */
    public final Uri buildAddressUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("api.cyrono.se")
                .path("distribution/produkter/belagenhetsadress/v4.2/" + (String) this.arg)
                .appendQueryParameter("srid", "3006")
                .appendQueryParameter("includeData", "basinformation");
        return builder.build();
    }

    /**
     * Kind 0 maps to the height endpoint and every other kind to the property reference geometry
     * endpoint. Kind 1 never calls this and uses buildAddressUrl instead.
     */
    public final String getBaseUrl() {
        Uri.Builder builder;
        switch (this.kind)
        {
            case 0:
                builder = new Uri.Builder();
                builder.scheme("https")
                        .authority("api.cyrono.se")
                        .path("distribution/produkter/hojd/v1/rest/api/hojd");
                return builder.build().toString();
            default:
                builder = new Uri.Builder();
                builder.scheme("https")
                        .authority("api.cyrono.se")
                        .path("distribution/produkter/fastighetsamfallighet/v3.1/referens/geometri");
                return builder.build().toString();
        }
    }

    /**
     * Returns ProfilePoints for kind 0; for any other kind it returns RegisterDesignations, or
     * null.
     */
    public final ArrayList fetch() throws IOException {

        HttpURLConnection con;
        ByteArrayOutputStream byteArrayOutputStream;
        String reply;
        InputStream in;
        int bytesRead;
        String query;
        String errMsg;
        switch (this.kind)
        {
            case 0:
                byteArrayOutputStream = new ByteArrayOutputStream();
                query = getBaseUrl();

                List<LatLng> points = (List<LatLng>)this.arg;

                reply = "";
                try {
                    // If the points can't be serialized, the stack trace is printed and an empty
                    // string is posted.
                    JSONArray jPoints = JsonHelper.toJsonArray(points);
                    reply = jPoints.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This call is outside the try, so an IOException while opening the POST
                // propagates out of fetch and call.
                con = openPostConnection(query, reply);
                ArrayList heights;
                try {
                    if (con.getResponseCode() == 200)
                    {
                        int byteSize = 24 * 1024;
                        byte[] data = new byte[byteSize];

                        in = con.getInputStream();

                        while ((bytesRead = in.read(data, 0, data.length)) != -1) {
                            byteArrayOutputStream.write(data, 0, bytesRead);
                        }
                        byteArrayOutputStream.flush();
                        in.close();
                    } else {
                        if (con.getResponseCode() == 401) {
                            reply = con.getHeaderField("Www-Authenticate");
                            if (reply != null && reply.contains("invalid_token") && !this.tokenErrorShown) {
                                this.tokenErrorShown = true;
                                MapsActivity.instance.showInvalidTokenDialog();
                            }
                            errMsg = String.format(Locale.ENGLISH, "ERROR: %d: %s", con.getResponseCode(), con.getResponseMessage());

                        } else {
                            errMsg = String.format(Locale.ENGLISH, "ERROR: %d: %s", con.getResponseCode(), con.getResponseMessage());

                        }
                        Log2.log(Log.INFO, errMsg);

                    }
                } catch (IOException ex) {
                    Log2.log(Log.INFO, "Kunde inte ladda data: " + ex.getMessage());
                } finally {
                    // Runs in finally, so parsing happens after a success, a non-200 status or a
                    // caught read error. An empty body makes parseHeights return an empty list.
                    heights = (ArrayList) this.parseHeights(byteArrayOutputStream.toString());
                }
                return heights;
            default:
                byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // Unlike kind 0, building and opening the request happen inside the try, so a
                    // failure here is logged and the method returns null.
                    query = JsonHelper.toQueryParams((LatLng) this.arg, 0);
                    con = openPostConnection(this.getBaseUrl(), query);

                    if (con.getResponseCode() == 200)
                    {
                        int byteSize = 24 * 1024;
                        byte[] data = new byte[byteSize];

                        in = con.getInputStream();

                        while ((bytesRead = in.read(data, 0, data.length)) != -1) {
                            byteArrayOutputStream.write(data, 0, bytesRead);
                        }
                        byteArrayOutputStream.flush();
                        in.close();
                    } else {
                        if (con.getResponseCode() == 401) {
                            reply = con.getHeaderField("Www-Authenticate");
                            if (reply != null && reply.contains("invalid_token") && !this.tokenErrorShown) {
                                this.tokenErrorShown = true;
                                MapsActivity.instance.showInvalidTokenDialog();
                            }
                            errMsg = String.format(Locale.ENGLISH, "ERROR: %d: %s", con.getResponseCode(), con.getResponseMessage());

                        } else {
                            errMsg = String.format(Locale.ENGLISH, "ERROR: %d: %s", con.getResponseCode(), con.getResponseMessage());

                        }
                        Log2.log(Log.INFO, errMsg);

                    }
                } catch (IOException ex) {
                    Log2.log(Log.INFO, "Kunde inte ladda data: " + ex.getMessage());
                }

                String json = byteArrayOutputStream.toString();
                // Stays null when the body is empty or the array itself can't be parsed. A
                // JSONException partway through the loop returns the designations parsed up to
                // that point.
                ArrayList<RegisterDesignation> result2 = null;
                if (json.length() > 0) {
                    try {
                        JSONArray array = new JSONArray(json);
                        result2 = new ArrayList();

                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject obj = array.getJSONObject(i);

                            // Each entry needs beteckning, which is parsed into a designation, and
                            // objektidentitet, which is stored as its register unit id. A missing
                            // key ends the loop through a JSONException.
                            RegisterDesignation des = DesignationParser.parse(obj.getString("beteckning"));
                            des.registerUnitId = obj.getString("objektidentitet");
                            result2.add(des);
                        }

                    } catch (JSONException ex) {
                        Log2.log(Log.INFO, "Parsing registerbeteckning " + ex.getMessage());

                    }
                }

                return result2;
        }
    }

    /**
     * Builds one ProfilePoint for each altitude of every feature whose options are set, taking the
     * position at the same index of the request point list. This assumes altitudes come back in
     * request order and are no more than the points sent. A JSONException is logged, and the
     * points added so far are returned.
     */
    public final List parseHeights(String json) {
        Object arg = this.arg;
        ArrayList<ProfilePoint> result = new ArrayList();
        try {
            JSONObject jObject = new JSONObject(json);
            LatLngBounds bounds = MapsActivity.SWEDEN_BOUNDS;
            if (jObject.has("bbox")) {
                JSONArray jArray = jObject.getJSONArray("bbox");
                LatLng min = SweRefConverter.toLatLng(jArray.getDouble(1), jArray.getDouble(0));
                LatLng max = SweRefConverter.toLatLng(jArray.getDouble(3), jArray.getDouble(2));
                LatLngBounds dataBounds = new LatLngBounds(min, max);
            }

            FeatureParser profGeo = new FeatureParser(jObject);

            HashMap<JsonObjectWrapper, Object> map = new HashMap();

            // Features become keys of a map and are then read back from its key set; each one is
            // checked as a StateHolder for height options.
            for (JsonObjectWrapper feature : (ArrayList<JsonObjectWrapper>) profGeo.features) {
                map.put(feature, null);
            }
            MapWrapper wrapper = new MapWrapper(map);

            for (Object geoObj : wrapper.map.keySet()) {
                StateHolder gh = (JsonObjectWrapper)geoObj;
                if (gh.hasOptions()) {
                    HeightGeometry hg = (HeightGeometry)gh.options;
                    for (int i = 0; i < hg.altitudes.size(); ++i) {
                        ProfilePoint p = new ProfilePoint(new LatLng(((List<LatLng>)arg).get(i).latitude, ((List<LatLng>)arg).get(i).longitude), (Double)(hg.altitudes.get(i)));
                        result.add(p);
                    }
                }
            }

        } catch (JSONException ex) {
            Log2.log(Log.INFO, "Loading height valuse " + ex.getMessage());
        }

        return result;
    }
}
