/*
 * Plays several unrelated roles, chosen by the constructor, and its five Object fields mean
 * something different in each: built from a database it holds the dubbletter adapters and a
 * statement; kind 6 keeps the map markers, lines and polygons it has drawn; the four-argument form
 * keeps the parts from which send builds and posts a transport request. Every method casts fields
 * to the types its role needs, so calling it on an instance built for another role fails with
 * ClassCastException or NullPointerException. Map methods read MapsActivity.instance and must run
 * where its map may be used.
 */
package offline.dao;

import androidx.appcompat.widget.SearchView;

import app.preference.v_2;
import app.preference.w_2;

import android.accounts.Account;

import androidx.appcompat.widget.x_2;

import com.google.android.gms.maps.model.LatLng;

import e1.z_2;

import app.property.PropertyInfo;
import app.search.SearchRunnable;
import app.splash.FunctionDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import k2.p;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;
import se.cyrono.minkarta.information.InformationManager;

import com.google.android.gms.maps.GoogleMap;
import camera.CameraUpdates;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import mapmodel.MapMarker;
import mapmodel.MarkerOptions;
import mapmodel.Polygon;
import mapmodel.Polyline;

public final class OfflineStore {
    public Object transportName;
    public Object event;
    public Object transformer;
    public Object encoding;
    public Object transportContext;
    /** Kind 6: the toolbar's SearchView. */
    public Object searchView;

    /**
     * Kinds other than 4 and 6 leave every field null; send builds a kind 1 instance this way as
     * an empty holder and fills it itself.
     */
    public OfflineStore(int kind) {
        switch (kind) {
            case 4:
                this.encoding = v3.a_2.b;
                break;
            case 6:
                // Only event is filled by code shown here (addGeometry and addSearchResult add
                // markers); clearFeatures expects Polyline objects in transformer and Polygon
                // objects in encoding.
                this.transportName = new SearchRunnable();
                this.event = new ArrayList();
                this.transformer = new ArrayList();
                this.encoding = new ArrayList();
        }
    }

    /**
     * Roles in this form: transportContext is the database, transportName is used for inserts,
     * event is the kind 0 adapter (delete), transformer the kind 1 adapter (update), and encoding
     * the statement ClearAllTask runs on this store.
     */
    public OfflineStore(z_2 persistence) {
        this.transportContext = persistence;
        this.transportName = new a2.b_2(this, persistence, 8);
        this.event = new DuplicateTileAdapter(persistence, 0);
        this.transformer = new DuplicateTileAdapter(persistence, 1);
        this.encoding = new v_2(this, persistence, 1);
    }

    public OfflineStore(k2.i_2 contextValue, h2.b_2 encodingValue, FunctionDispatcher functionDispatcherValue, p fire) {
        this.transportContext = contextValue;
        // transportName is a fixed string; the other four come from the caller and send rejects
        // any of them that is null at call time.
        this.transportName = "FCM_CLIENT_EVENT_LOGGING";
        this.event = encodingValue;
        this.transformer = functionDispatcherValue;
        this.encoding = fire;
    }

    /**
     * shows maps pinned geometrys
     */
    public final void addGeometry(String title, String description, LatLng location, PropertyInfo property) {
        // A null location shows an alert and adds nothing; otherwise the marker is kept in event
        // so clearFeatures can remove it later.
        if (location != null) {
            GoogleMap map = MapsActivity.instance.map;

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title = title;
            markerOptions.snippet = description;
            markerOptions.position(location);
            // 203 is the hue in degrees passed to the default marker icon; addSearchResult uses
            // the same value.
            markerOptions.icon = BitmapDescriptorFactory.defaultMarker(203.0F);
            MapMarker marker = map.addMarker(markerOptions);
            marker.setTag(property);
            marker.showInfoWindow();
            ((List) this.event).add(marker);
        } else {
            InformationManager.showAlert("", MapsActivity.instance.getString(R.string.no_geometry));
        }
    }

    public final a3.d_2 createEvent() {
        // Casts every field to the type this event needs; kind 4 presets only encoding, so the
        // caller must assign the other four fields first or they pass as null, and an instance
        // from another constructor fails on the first cast whose field holds another type.
        return new a3.d_2((Account) this.transportContext, (m.c_2) this.transportName, (String) this.event, (String) this.transformer, (v3.a_2) this.encoding);
    }

    /**
     * clears drawings and geometries from map
     */
    public final void clearFeatures() {
        // Removes every shape from the map before emptying any list, so if a removal throws the
        // lists are left intact while some shapes are already gone.
        Iterator markerIterator = ((List) this.event).iterator();

        MapMarker mapMarker;
        while (markerIterator.hasNext()) {
            mapMarker = (MapMarker) markerIterator.next();
            mapMarker.remove();
        }

        Iterator overlayIterator = ((List) this.transformer).iterator();

        Polyline overlay;
        while (overlayIterator.hasNext()) {
            overlay = (Polyline) overlayIterator.next();
            overlay.remove();
        }

        Iterator lineItemIterator = ((List) this.encoding).iterator();

        Polygon lineItem;
        while (lineItemIterator.hasNext()) {
            lineItem = (Polygon) lineItemIterator.next();
            lineItem.remove();
        }

        ((List) this.event).clear();
        ((List) this.transformer).clear();
        ((List) this.encoding).clear();
    }

    public final void send(h2.a_2 satelliteEvent) {
        FunctionDispatcher converter = new FunctionDispatcher(3);
        p encoder = (p) this.encoding;
        // The builder takes each required field in turn, throwing NullPointerException named after
        // the missing one in the order transportContext, transportName, transformer, encoding;
        // encoding is read from this.event in this role.
        OfflineStore builder = new OfflineStore(1);
        k2.i_2 contextValue = (k2.i_2) this.transportContext;
        if (contextValue == null) {
            throw new NullPointerException("Null transportContext");
        } else {
            builder.transportContext = contextValue;
            builder.event = satelliteEvent;
            String nameValue = (String) this.transportName;
            if (nameValue == null) {
                throw new NullPointerException("Null transportName");
            } else {
                builder.transportName = nameValue;
                FunctionDispatcher converterValue = (FunctionDispatcher) this.transformer;
                if (converterValue == null) {
                    throw new NullPointerException("Null transformer");
                } else {
                    builder.transformer = converterValue;
                    h2.b_2 encodingValue = (h2.b_2) this.event;
                    if (encodingValue == null) {
                        throw new NullPointerException("Null encoding");
                    } else {
                        builder.encoding = encodingValue;
                        String emptyString = "";
                        if (!emptyString.isEmpty()) {

                            String s = "Missing required properties:" + emptyString;
                            throw new IllegalStateException(s);
                        } else {
                            // The values are read back from the builder; it serves only as a
                            // checked holder and is not used after this.
                            k2.i_2 context = (k2.i_2) builder.transportContext;
                            String name = (String) builder.transportName;
                            h2.a_2 copiedEvent = (h2.a_2) builder.event;
                            FunctionDispatcher copiedTransformer = (FunctionDispatcher) builder.transformer;
                            h2.b_2 copiedEncoding = (h2.b_2) builder.encoding;
                            k2.q_2 firebaseProcessor = (k2.q_2) encoder;
                            firebaseProcessor.getClass();
                            copiedEvent.getClass();

                            h2.c_2 payloadExtension = h2.c_2.DEFAULT;
                            context.getClass();

                            w_2 transportBuilder = k2.i_2.a();
                            transportBuilder.M(context.a);
                            transportBuilder.V(payloadExtension);
                            transportBuilder.e = context.b;
                            k2.i_2 finalContext = transportBuilder.m();

                            x_2 requestData = new x_2(2);
                            requestData.f = new HashMap();
                            requestData.d = ((s2.b_2) firebaseProcessor.a).a();
                            requestData.e = ((s2.b_2) firebaseProcessor.b).a();
                            requestData.l(name);
                            // The payload comes from applying the transformer to the event's a
                            // field and must be a byte array, or the cast fails before anything is
                            // sent.
                            requestData.j(new k2.l_2(copiedEncoding, (byte[]) copiedTransformer.apply(copiedEvent.a)));
                            requestData.b = null;
                            k2.h_2 firebaseRequest = requestData.c();

                            o2.c_2 transportRuntime = (o2.c_2) firebaseProcessor.c;
                            transportRuntime.getClass();
                            o2.a_2 transportTask = new o2.a_2(transportRuntime, finalContext, converter, firebaseRequest, 0);
                            // send returns right after the task is passed to execute and reports
                            // nothing about the request itself.
                            transportRuntime.b.execute(transportTask);
                        }
                    }
                }
            }
        }
    }

    /** Kind 6: closes the toolbar's search field. */
    public final void collapse() {
        // searchView is set by no constructor here, so it must be assigned before collapse runs.
        // The false argument clears the query text without submitting it.
        SearchView view = (SearchView) this.searchView;
        view.setQuery("", false);
        view.setIconified(true);
    }

    /**
     * adds geometry from search result, moves map and saves position
     */
    public final void addSearchResult(String title, String description, LatLng location, float zoom) {
        // Clears earlier markers and shapes first, so the search result marker is the only one
        // this store keeps afterwards.
        this.clearFeatures();
        GoogleMap map = MapsActivity.instance.map;

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title = title;
        markerOptions.snippet = description;
        markerOptions.position(location);
        markerOptions.icon = BitmapDescriptorFactory.defaultMarker(203.0F);
        MapMarker marker = map.addMarker(markerOptions);
        // Tagged with a fixed string, unlike addGeometry, which tags with the PropertyInfo.
        marker.setTag("SEARCHRESULT");
        marker.showInfoWindow();
        ((List) this.event).add(marker);

        // A zoom of 0 or less only places the marker; a positive zoom stops location tracking,
        // moves the camera to the result and then saves the camera position.
        if (zoom > 0.0F) {
            MapsActivity activity = MapsActivity.instance;
            activity.location.stopTracking();
            activity.location.refreshTrackingState();
            activity.map.animateCamera(CameraUpdates.newLatLngZoom(location, zoom));
            activity.saveCameraPosition();
        }

    }

}
