package http;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Base of the app's requests to its map services: connections carry the API token, and
 * tokenErrorShown keeps one task from showing the invalid-token dialog twice.
 */
public abstract class HttpRequest {
    /** The app's bearer token for the map services, as WmsRequest sends it for tiles. */
    public static final String AUTHORIZATION = "Bearer YOUR_API_TOKEN";
    public static final int TIMEOUT_MS = 15000;

    public final int kind;
    public boolean tokenErrorShown;

    public HttpRequest(int kind) {
        this.kind = kind;
    }

    /** A GET connection to the URL, with the token. */
    public static HttpURLConnection openConnection(Uri uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty("Authorization", AUTHORIZATION);
        connection.setRequestProperty("Accept", "application/json");
        return connection;
    }

    /** A POST connection to the URL that has sent the JSON body, with the token. */
    public static HttpURLConnection openPostConnection(String url, String body) throws IOException {
        HttpURLConnection connection = openConnection(Uri.parse(url));
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }
}
