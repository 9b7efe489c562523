package app.dispatch;

import androidx.appcompat.widget.SearchView;

import app.search.SearchQuery;
import app.search.SearchRunnable;

import com.google.android.gms.maps.model.LatLng;

import geo.sweref.SweRefConverter;

import logging.Log2;

import offline.dao.OfflineStore;

import se.cyrono.minkarta.MapsActivity;

import se.cyrono.minkarta.information.InformationManager;

/**
 * Kind 21: the toolbar search. A coordinate (SWEREF 99 TM "N, E" or WGS 84 "lat, lon") is shown
 * on the map at once; any other text runs the place, address and property searches.
 */
public final class y_2 implements SearchView.OnQueryTextListener {
    /** The zoom a typed coordinate is shown at. */
    public static final float COORDINATE_ZOOM = 14f;

    public final int kind;
    public final OfflineStore search;

    public y_2(int kind, OfflineStore search) {
        this.kind = kind;
        this.search = search;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        ((SearchView) search.searchView).clearFocus();
        LatLng coordinate = null;
        try {
            coordinate = SweRefConverter.parseCoordinate(text);
        } catch (NumberFormatException e) {
            Log2.log(2, "Not a coordinate: " + text);
        } catch (IllegalArgumentException e) {
            InformationManager.showAlert(e.getMessage(), e.getCause() == null ? null : e.getCause().getMessage());
            return true;
        }
        if (coordinate != null) {
            Log2.log(2, "Coordinate search");
            search.addSearchResult(text, null, coordinate, COORDINATE_ZOOM);
            return true;
        }
        Log2.log(2, "Search");
        SearchRunnable runnable = (SearchRunnable) search.transportName;
        runnable.query = new SearchQuery(text);
        MapsActivity.instance.getExecutor().submit(runnable);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        return false;
    }
}
