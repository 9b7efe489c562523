/*
 * Runs one HTTP lookup against the geodata API, in one of two modes fixed by the constructor. Mode
 * 0 converts a map position to SWEREF coordinates, asks for place names at that point and writes
 * the first name into a text field on the UI thread. Mode 1 fetches a register unit by id, parses
 * its JSON features into PropertyRegister objects and posts them, then posts a status message. The
 * payload and target fields hold different types per mode, so run and buildUri cast them by mode.
 * Mode 0 guards its invalid-token dialog with flag, and mode 1 guards its dialog with
 * tokenErrorShown.
 */
package app.placename;

import parsing.FeatureParser;

import android.net.Uri;

import json.MapWrapper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.textfield.TextInputEditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import logging.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.cyrono.minkarta.MapsActivity;

import geo.sweref.GridPoint;
import geo.sweref.SweRefConverter;

import status.StatusMessage;

import app.property.PropertyRegister;

import json.JsonObjectWrapper;

public final class LookupTask extends http.HttpRequest implements Runnable {
    /**
     * 0 selects the position-to-name lookup and 1 the register unit fetch; run and buildUri both
     * branch on it.
     */
    public final int mode;
    /**
     * Holds a LatLng in mode 0 and a register unit id String in mode 1.
     */
    public final Object payload;
    /**
     * Holds a TextInputEditText in mode 0, and in mode 1 the title string given to every
     * PropertyRegister built from the response.
     */
    public final Object target;
    /**
     * In mode 1 it chooses whether registerbeteckning and omrade are requested. In mode 0 it
     * starts false and records that the invalid-token dialog has been shown.
     */
    public boolean flag;

    public LookupTask(String registerUnitId, String title, boolean includeArea) {
        super(1);
        this.mode = 1;
        this.payload = registerUnitId;
        this.target = title;
        this.flag = includeArea;
    }

    public LookupTask(LatLng payload, TextInputEditText text) {
        super(1);
        this.mode = 0;
        this.flag = false;
        this.payload = payload;
        this.target = text;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // The whole body is buffered before parsing, because parsePlaceNames takes the
                // response as one string.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    HttpURLConnection conn = http.HttpRequest.openConnection(buildUri());
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        byte[] BUFFER = new byte[24 * 1024]; // 24k buffer
                        int bytesRead;
                        InputStream inputStream = conn.getInputStream();
                        while ((bytesRead = inputStream.read(BUFFER, 0, BUFFER.length)) != -1) {
                            baos.write(BUFFER, 0, bytesRead);
                        }
                        baos.flush();
                        inputStream.close();

                        // toString decodes the buffered bytes with the platform default charset.
                        List placenames = Log2.parsePlaceNames(baos.toString());
                        // Where no place name is found, the numbered name stays.
                        if (!placenames.isEmpty())
                            MapsActivity.instance.runOnUiThread(() -> ((TextInputEditText) this.target).setText(((PlaceName) placenames.get(0)).title));
                    } else {
                        String message;

                        if (conn.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            String authenticate = conn.getHeaderField("Www-Authenticate");
                            // The flag is set before the dialog is shown, so a repeated 401 on
                            // this same task shows the dialog only once; other task instances
                            // start with their own flag.
                            if (authenticate != null && authenticate.contains("invalid_token") && !this.flag) {
                                this.flag = true;
                                MapsActivity.instance.showInvalidTokenDialog();
                            }
                            message = String.format(Locale.ENGLISH, "ERROR: %d: %s", conn.getResponseCode(), conn.getResponseMessage());
                        } else {
                            message = String.format(Locale.ENGLISH, "ERROR: %d: %s", conn.getResponseCode(), conn.getResponseMessage());
                        }

                        Log2.log(4, message);
                    }
                } catch (IOException ex) {
                    // On an I/O failure nothing is posted to the UI, so the text field keeps its
                    // current text.
                    Log2.log(4, "Could not find ortnamn from position. " + ex.getMessage());
                }
                break;

            case 1:
                fetchRegisterData();
                break;
        }
    }

    public final Uri buildUri() {
        Uri.Builder builder = new Uri.Builder();
        switch (this.mode) {
            case 0:
                // This cast holds only in mode 0, where the position constructor stored a LatLng.
                LatLng latLng = (LatLng) this.payload;
                // Send swe ref location
                GridPoint sweRef = SweRefConverter.toSweRef(latLng.latitude, latLng.longitude);

                builder.scheme("https");
                builder.authority("api.geodata.example");
                builder.path("distribution/produkter/ortnamn/v2.1/kriterier");
                // 3006 is the EPSG code of SWEREF 99 TM. The point is sent rounded, as northing
                // first and then easting.
                builder.appendQueryParameter("punktSrid", "3006")
                        .appendQueryParameter("punkt", sweRef.roundedNorthing() + "," + sweRef.roundedEasting());
                break;

            case 1:
                // For example, a task built with includeArea true requests
                // includeData=basinformation,registerbeteckning,omrade; otherwise it requests only
                // basinformation.
                String dataTypes = this.flag ? "basinformation,registerbeteckning,omrade" : "basinformation";
                builder.scheme("https");
                builder.authority("api.geodata.example");
                builder.path("distribution/produkter/fastighetsamfallighet/v3.1/" + ((String) this.payload))
                        .appendQueryParameter("includeData", dataTypes);
                break;
        }
        return builder.build();
    }

    /**
     * Always reached from the finally block of fetchRegisterData, even after an HTTP error or an
     * IOException. In those cases the buffer is empty, the JSONObject constructor throws on "",
     * and the result is a logged failure with status 2.
     */
    public final void handleRegisterUnits(String response) {
        ArrayList list = new ArrayList();
        boolean failed = false;
        try {
            try {
                JSONObject object = new JSONObject(response);

                LatLngBounds bounds = null;
                if (object.has("bbox")) {
                    JSONArray array = object.getJSONArray("bbox");
                    // The first pair of bbox values becomes the south-west corner and the second
                    // pair the north-east. Within each pair the elements are passed to toLatLng in
                    // swapped order (index 1 before 0, index 3 before 2).
                    bounds = new LatLngBounds(SweRefConverter.toLatLng(array.getDouble(1), array.getDouble(0)),
                            SweRefConverter.toLatLng(array.getDouble(3), array.getDouble(2)));
                }

                FeatureParser parser = new FeatureParser(object);
                // The map is used as a set: features equal under JsonObjectWrapper's equals
                // collapse into one entry. HashMap iteration order is unspecified, so the
                // resulting list need not follow the response order.
                HashMap registerUnits = new HashMap();

                for (JsonObjectWrapper feature : (ArrayList<JsonObjectWrapper>) parser.features) {
                    registerUnits.put(feature, null);
                }

                for (Object property : new MapWrapper(registerUnits).map.keySet()) {
                    PropertyRegister propertyUnit = new PropertyRegister((JsonObjectWrapper) property, bounds, (String) this.target);
                    list.add(propertyUnit);
                }

                // The list is posted before the status message below, so the UI receives the units
                // first.
                MapsActivity.instance.runOnUiThread(new androidx.activity.b_2(26, list));
            } catch (JSONException ex) {
                Log2.log(4, "Loading registerenhet " + ex.getMessage());
                failed = true;
            }
        } catch (Throwable ex) {
            MapsActivity.instance.runOnUiThread(new StatusMessage(3));
            throw ex;
        }
        // Status 2 marks a JSON parse failure and status 1 success, including a response that
        // parsed to zero units.
        MapsActivity.instance.runOnUiThread(new StatusMessage(failed ? 2 : 1));
    }

    public final void fetchRegisterData() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            HttpURLConnection conn = http.HttpRequest.openConnection(buildUri());

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                byte[] BUFFER = new byte[24 * 1024]; // 24k buffer
                int bytesRead;
                InputStream inputStream = conn.getInputStream();
                while ((bytesRead = inputStream.read(BUFFER, 0, BUFFER.length)) != -1) {
                    baos.write(BUFFER, 0, bytesRead);
                }
                baos.flush();
                inputStream.close();
            } else {
                String message;

                if (conn.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    String authenticate = conn.getHeaderField("Www-Authenticate");
                    if (authenticate != null && authenticate.contains("invalid_token") && !this.tokenErrorShown) {
                        this.tokenErrorShown = true;
                        MapsActivity.instance.showInvalidTokenDialog();
                    }
                    message = String.format(Locale.ENGLISH, "ERROR: %d: %s", conn.getResponseCode(), conn.getResponseMessage());
                } else {
                    message = String.format(Locale.ENGLISH, "ERROR: %d: %s", conn.getResponseCode(), conn.getResponseMessage());
                }
                Log2.log(4, message);
            }
        } catch (IOException ex) {
            Log2.log(4, "Kunde inte ladda data: " + ex.getMessage());
        } finally {
            // Runs on every path, so each fetch ends by posting a status message.
            handleRegisterUnits(baos.toString());
        }
    }
}
