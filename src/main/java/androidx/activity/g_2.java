package androidx.activity;

import app.elevation.DownloadTask;
import app.elevation.HeightQuery;
import app.pairs.LabeledList;
import app.preference.BookmarkStore;
import app.search.SearchItem;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import logging.Log2;

import mapmodel.MapMarker;

import se.cyrono.minkarta.MapsActivity;

/**
 * The lookup of a tapped point (d): its property designations and its height come from the map
 * services, then the tap's position marker moves there and shows them in its info window.
 */
public final class g_2 implements Runnable {
    public final BookmarkStore tap;
    public LatLng d;

    public g_2(BookmarkStore tap) {
        this.tap = tap;
    }

    @Override
    public void run() {
        LatLng point = d;
        List designations = null;
        String height = null;
        try {
            designations = (List) new DownloadTask(2, point).call();
            height = ((SearchItem) ((List) new HeightQuery(point).call()).get(0)).title;
        } catch (Exception e) {
            Log2.log(4, "Position lookup failed: " + e.getMessage());
        }
        LabeledList info = new LabeledList(height, designations);
        MapsActivity.instance.runOnUiThread(() -> {
            MapMarker marker = (MapMarker) tap.marker;
            marker.setPosition(point);
            marker.setTag(info);
            marker.setVisible(true);
            marker.showInfoWindow();
        });
    }
}
