/*
 * Reads a GPX document from a content URI through the content resolver of MapsActivity.instance,
 * parses it with GpxUtils.parseGpx and names it after the URI's last path segment.
 */
package app.route;

import android.net.Uri;

import gpxdata.Gpx;
import app.util.GpxUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParserException;

import se.cyrono.minkarta.MapsActivity;

public final class UriDocumentLoader implements Callable {

  public final Uri uri;

  public UriDocumentLoader(Uri uri) {
    this.uri = uri;
  }

  @Override
  public final Object call() {
    Gpx document = null;

    try {
      InputStream inputStream =
          MapsActivity.instance.getContentResolver().openInputStream(uri);
      document = GpxUtils.parseGpx(inputStream);
      document.name = uri.getLastPathSegment();
    } catch (IOException | XmlPullParserException e) {
      e.printStackTrace();
    }

    // Null when opening or parsing threw, so callers must check the result.
    return document;
  }
}
