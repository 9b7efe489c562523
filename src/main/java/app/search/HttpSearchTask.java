/*
 * Fetches a URL supplied by a subclass and hands the response body to that subclass's parser. call
 * opens the connection and copies a 200 body into memory. Other statuses are only logged, except
 * that an invalid_token 401 shows the invalid-token dialog once per task. Once the connection is
 * open, parseResponse always runs and its list is returned.
 */
package app.search;

import android.net.Uri;

import http.HttpRequest;
import logging.Log2;
import se.cyrono.minkarta.MapsActivity;

import java.util.List;

public abstract class HttpSearchTask extends HttpRequest implements java.util.concurrent.Callable {

    public int resultCount = 0;
    public SearchQuery query;

    public HttpSearchTask() {
        super(1);
        // The flag is inherited from HttpRequest; resetting it lets each new task show the dialog
        // once.
        this.tokenErrorShown = false;
    }

    public abstract Uri getUrl();

    /**
     * Must cope with partial or empty text, because call passes whatever was read, even after an
     * error.
     */
    public abstract List parseResponse(java.lang.String json);

    @Override
    public final Object call() throws java.io.IOException {
        // The body accumulates in the byte stream, so its size is not limited by this 24 KiB copy
        // buffer.
        byte[] buffer = new byte[24576];
        java.io.ByteArrayOutputStream byteArrayOutputStream = new java.io.ByteArrayOutputStream();

        java.net.HttpURLConnection connection = HttpRequest.openConnection(this.getUrl());
        List result;
        try {
            if (connection.getResponseCode() == 200) {
                java.io.InputStream inputStream = connection.getInputStream();
                while (true) {
                    int read = inputStream.read(buffer, 0, buffer.length);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byteArrayOutputStream.flush();
                inputStream.close();
            } else {
                if (connection.getResponseCode() == 401) {
                    java.lang.String header = connection.getHeaderField("Www-Authenticate");
                    if (header != null && header.contains("invalid_token")) {
                        if (!this.tokenErrorShown) {
                            this.tokenErrorShown = true;
                            MapsActivity.instance.showInvalidTokenDialog();
                        }
                    }
                    Log2.log(4, String.format(java.util.Locale.ENGLISH, "ERROR: %d: %s", connection.getResponseCode(), connection.getResponseMessage()));
                } else {
                    Log2.log(4, String.format(java.util.Locale.ENGLISH, "ERROR: %d: %s", connection.getResponseCode(), connection.getResponseMessage()));
                }
            }
        } catch (java.io.IOException e) {
            Log2.log(4, "Kunde inte ladda data: " + e.getMessage());
        } finally {
            // Runs in finally, so parsing also happens after an error status or a caught
            // IOException. toString decodes the bytes with the platform default charset.
            result = this.parseResponse(byteArrayOutputStream.toString());
        }
        return result;
    }
}
