/*
 * Reads a GPX stream in one forward pass of an XmlPullParser, building a Gpx as it goes. A start
 * tag opens a waypoint, track or route, or sets the metadata and author flags. Text elements such
 * as name, type and desc go to whichever item is open, and the matching end tag labels that item
 * and appends it to its list. State lives only in the local variables of parseGpx, and the point
 * and add helpers read coordinates off the current tag.
 */
package app.util;

import android.util.Xml;

import com.google.android.gms.maps.model.LatLng;

import gpxdata.Gpx;
import gpxdata.GpxMetadata;
import gpxdata.GpxRoute;
import gpxdata.GpxTrack;
import gpxdata.GpxWaypoint;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a GPX 1.1 document: metadata name, description and author, waypoints, tracks (their
 * segments joined) and routes. Other elements are skipped.
 */
public final class GpxUtils {
    private GpxUtils() {}

    public static Gpx parseGpx(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser detect the encoding from the document itself.
        parser.setInput(in, null);
        Gpx gpx = new Gpx();
        GpxWaypoint waypoint = null;
        GpxTrack track = null;
        GpxRoute route = null;
        boolean inMetadata = false;
        boolean inAuthor = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.END_TAG) {
                switch (parser.getName()) {
                    // The item is finished here: label runs only after every child name and type
                    // has been read, so its fallback sees the final values.
                    case "wpt": gpx.waypoints.add(label(waypoint)); waypoint = null; break;
                    case "trk": gpx.tracks.add(label(track)); track = null; break;
                    case "rte": gpx.routes.add(label(route)); route = null; break;
                    case "metadata": inMetadata = false; break;
                    case "author": inAuthor = false; break;
                    default: break;
                }
                continue;
            }
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            switch (parser.getName()) {
                case "metadata": inMetadata = true; gpx.metadata = new GpxMetadata(); break;
                case "author":
                    inAuthor = inMetadata;
                    if (inMetadata) {
                        gpx.metadata.author = new GpxMetadata.Person();
                    }
                    break;
                case "wpt": waypoint = new GpxWaypoint(); waypoint.point = point(parser); break;
                case "trk": track = new GpxTrack(); break;
                case "rte": route = new GpxRoute(); break;
                // trkseg is never matched, so the points of all segments land in one list; a trkpt
                // outside a trk finds track null, and add drops it.
                case "trkpt": add(track == null ? null : track.points, parser); break;
                case "rtept": add(route == null ? null : route.points, parser); break;
                // The order of the checks decides ownership: a name inside wpt, rte or trk goes to
                // that item; only with none open does it go to the author, which is checked before
                // metadata so an author's name doesn't replace the document's.
                case "name": {
                    String text = parser.nextText();
                    if (waypoint != null) waypoint.name = text;
                    else if (route != null) route.name = text;
                    else if (track != null) track.name = text;
                    else if (inAuthor) gpx.metadata.author.name = text;
                    else if (inMetadata) gpx.metadata.name = text;
                    break;
                }
                case "type": {
                    String text = parser.nextText();
                    if (waypoint != null) waypoint.type = text;
                    else if (route != null) route.type = text;
                    else if (track != null) track.type = text;
                    break;
                }
                // A desc anywhere else is left unread, and its text is skipped as non-tag events.
                case "desc":
                    if (inMetadata && waypoint == null && track == null && route == null) {
                        gpx.metadata.description = parser.nextText();
                    }
                    break;
                default: break;
            }
        }
        return gpx;
    }

    private static LatLng point(XmlPullParser parser) {
        // A missing lat or lon attribute yields null, which makes Double.parseDouble throw
        // NullPointerException.
        return new LatLng(Double.parseDouble(parser.getAttributeValue(null, "lat")), Double.parseDouble(parser.getAttributeValue(null, "lon")));
    }

    private static void add(List<LatLng> points, XmlPullParser parser) {
        if (points != null) {
            points.add(point(parser));
        }
    }

    private static <T> T label(T item) {
        // type falls back to name, so an item with name Hut and no type gets type Hut; an item
        // that has a type keeps it.
        if (item instanceof GpxWaypoint && ((GpxWaypoint) item).type == null) ((GpxWaypoint) item).type = ((GpxWaypoint) item).name;
        if (item instanceof GpxTrack && ((GpxTrack) item).type == null) ((GpxTrack) item).type = ((GpxTrack) item).name;
        if (item instanceof GpxRoute && ((GpxRoute) item).type == null) ((GpxRoute) item).type = ((GpxRoute) item).name;
        return item;
    }
}
