/*
 * Fetches, as a Callable, the JSON describing what a register unit id belongs to and returns how
 * many areas it lists. call() builds the request URL from registerUnitId and reads the body only
 * on HTTP 200. On a 401 invalid-token reply it shows a dialog, and in every case it hands whatever
 * was buffered to countAreas. countAreas parses the text through FeatureParser and reads the
 * length of a registerenhetsomrade array; a parse failure gives 0 or the last count reached.
 */
package registry;

import parsing.FeatureParser;

import android.net.Uri;

import json.JsonObjectWrapper;

import json.MapWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import logging.Log2;

import http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import se.cyrono.minkarta.MapsActivity;

/**
 * Hämtar antalet områden för angiven registerbeteckning.
 * Det här gör vi för att kunna varna om beteckningen kan bli stor.
 */
public final class AreaCountTask extends HttpRequest implements Callable {

    public final String registerUnitId;

    public AreaCountTask(String registerUnitId) {
        super(1);
        this.registerUnitId = registerUnitId;
        // The flag is cleared for every new task; call() sets it the first time it shows the
        // invalid-token dialog, so the dialog appears at most once per task.
        tokenErrorShown = false;
    }

    /** Räknar ut antal områden ur JSON. */
    public static int countAreas(String s) {
        int ret = 0;
        try {
            // An empty string, as left by a non-200 reply, makes this constructor throw
            // JSONException, which is logged and gives 0.
            JSONObject entity = new JSONObject(s);
            FeatureParser registerUnitList = new FeatureParser(entity);
            List<JsonObjectWrapper> registerUnitRefs = registerUnitList.features;
            // Features are stored as map keys, so entries that are equal under JsonObjectWrapper's
            // equals are kept once.
            HashMap<JsonObjectWrapper, Object> map = new HashMap<JsonObjectWrapper, Object>();
            for (JsonObjectWrapper ref : registerUnitRefs) {
                map.put(ref, null);
            }
            MapWrapper mapWrapper = new MapWrapper(map);
            // Each feature with a registerenhetsreferens overwrites ret. The result is the array
            // length from the last such feature in key-set order, or 0 when none has one.
            for (Object key : mapWrapper.map.keySet()) {
                JsonObjectWrapper unit = (JsonObjectWrapper) key;
                if (unit.getProperty("registerenhetsreferens") != null) {
                    JSONObject jo = new JSONObject(unit.getProperty("registerenhetsreferens"));
                    ret = jo.getJSONArray("registerenhetsomrade").length();
                }
            }
        } catch (JSONException je) {
            Log2.log(4, "Loading registerenhet " + je.getMessage());
        }
        return ret;
    }

    @Override
    public final Object call() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority("api.cyrono.se");
        Uri url = builder
                .path("distribution/produkter/registerbeteckning/v5/tillhor/"+ registerUnitId)
                .appendQueryParameter("srid", "3006")
                .build();

        // The connection is opened outside the try, so a failure here escapes call() as an
        // IOException and reaches the Future's caller as an ExecutionException.
        HttpURLConnection urlConnection = HttpRequest.openConnection(url);
        int count;
        try {
            if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The body is copied into out in 24 KiB chunks until read returns −1.
                byte[] buffer = new byte[24 * 1024];
                int bytesRead;
                InputStream in = urlConnection.getInputStream();
                while ((bytesRead = in.read(buffer, 0, buffer.length)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }
                out.flush();
                in.close();
            } else if(urlConnection.getResponseCode() == 401) {
                String p = urlConnection.getHeaderField("Www-Authenticate");
                // Only a 401 whose Www-Authenticate header mentions invalid_token raises the
                // dialog; other 401s and all other codes are just logged with their code and
                // message.
                if(p != null && p.contains("invalid_token") && !tokenErrorShown) {
                    tokenErrorShown = true;
                    MapsActivity.instance.showInvalidTokenDialog();
                }
                Log2.log(4, String.format(Locale.ENGLISH, "ERROR: %d: %s", urlConnection.getResponseCode(), urlConnection.getResponseMessage()));
            } else {
                Log2.log(4, String.format(Locale.ENGLISH, "ERROR: %d: %s", urlConnection.getResponseCode(), urlConnection.getResponseMessage()));
            }
        } catch (IOException e) {
            Log2.log(4, "Kunde inte ladda data: " + e.getMessage());
        } finally {
            // This runs in finally, so the buffered text is counted even after an error; an empty
            // buffer gives 0.
            count = countAreas(out.toString());
        }
        return count;
    }
}
