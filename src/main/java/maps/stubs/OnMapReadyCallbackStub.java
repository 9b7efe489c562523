/*
 * Receives the map-ready binder call, wraps the delegate in a GoogleMap and runs the activity's
 * one-time map setup. Setup first stores the map on the activity. It then sends raw transactions
 * to the map and UI-settings delegates, applies the tilt and rotate preferences and sets the map
 * type. Next it registers camera, click, marker, info-window and shape listeners, restores the
 * camera and attaches lifecycle observers. Finally it draws saved favorites as markers, starts
 * observing the view model and handles the launch intent. Each raw transaction turns a
 * RemoteException into an unchecked RuntimeRemoteException, so one failed call stops the remaining
 * setup.
 */
package maps.stubs;

import app.preference.BookmarkStore;
import com.google.android.gms.maps.UiSettings;
import app.preference.MultiCallbackHandler;
import com.google.android.gms.maps.GoogleMap;

import app.favorites.Favorite;
import app.favorites.FavoriteCategory;

import app.signature.CallbackDispatcher;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import androidx.lifecycle.Lifecycle;

import delegates.ParcelHelper;

import ipc.proxy.BaseProxy;
import ipc.stub.InterfaceStub;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import maps.listeners.CameraIdleRelay;
import maps.listeners.CameraMoveRelay;
import maps.listeners.CameraMoveStartedRelay;
import maps.listeners.InfoWindowLongClickRelay;
import maps.listeners.MapClickRelay;
import maps.listeners.MapLongClickRelay;
import maps.listeners.MapReadyRelay;

import observers.IndexedObserver;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.location.LMLocation;

import settings.AppPreferences;

import mapmodel.MapMarker;

public abstract class OnMapReadyCallbackStub extends InterfaceStub {
    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 1);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
        boolean handled;
        switch (code) {
            case 1:
                MapDelegateProxy delegate;
                IBinder binder = data.readStrongBinder();
                // A null binder gives a null delegate, which is still wrapped in a
                // GoogleMap.
                if (binder == null) {
                    delegate = null;
                } else {
                    // An in-process binder that already implements the map delegate interface is
                    // reused directly; any other binder gets a new proxy around it.
                    IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                    delegate = local instanceof MapDelegateProxy ? (MapDelegateProxy) local : new MapDelegateProxy(binder);
                }
                ParcelHelper.checkConsumed(data);
                this.onMapReady((MapReadyRelay) this, new GoogleMap(delegate));
                reply.writeNoException();
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private void onMapReady(MapReadyRelay listener, GoogleMap register) {
        MapsActivity activity = (MapsActivity) listener.callback;

        // This single handler, built over the bookmark store and measuring tools, is shared below
        // as the marker-click, info-window-click, info-window-long-click and info-window-close
        // listener.
        MultiCallbackHandler handler = new MultiCallbackHandler(activity.searchTaskQueue, 12, activity.measuringTools);
        // The map is stored first because every later step reads it back from activity.map rather
        // than from register.
        activity.map = register;

        // Map and UI settings are configured through raw delegate transactions
        try {
            // Map-delegate code 92 is sent one float argument. No reply is read here or in the
            // later transact calls.
            BaseProxy proxy = (MapDelegateProxy) register.delegate;
            Parcel request = proxy.obtainData();
            request.writeFloat(4.5F);
            proxy.transact(request, 92);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        try {
            BaseProxy proxy = (MapDelegateProxy) activity.map.delegate;
            Parcel request = proxy.obtainData();
            request.writeInt(0);
            proxy.transact(request, 16);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        try {
            BaseProxy proxy = (MapDelegateProxy) activity.map.delegate;
            Parcel request = proxy.obtainData();
            ParcelHelper.writeTyped(request, MapsActivity.SWEDEN_BOUNDS);
            proxy.transact(request, 95);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // getUiSettings is fetched again before each settings call. Each call casts the delegate
        // to SettingsDelegateProxy and writes one int: 0 for codes 18, 1 and 3, and 1 for code 2.
        UiSettings settings = activity.map.getUiSettings();
        try {
            BaseProxy proxy = (SettingsDelegateProxy) settings.delegate;
            Parcel request = proxy.obtainData();
            request.writeInt(0);
            proxy.transact(request, 18);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        settings = activity.map.getUiSettings();
        try {
            BaseProxy proxy = (SettingsDelegateProxy) settings.delegate;
            Parcel request = proxy.obtainData();
            request.writeInt(0);
            proxy.transact(request, 1);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        settings = activity.map.getUiSettings();
        try {
            BaseProxy proxy = (SettingsDelegateProxy) settings.delegate;
            Parcel request = proxy.obtainData();
            request.writeInt(1);
            proxy.transact(request, 2);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        settings = activity.map.getUiSettings();
        try {
            BaseProxy proxy = (SettingsDelegateProxy) settings.delegate;
            Parcel request = proxy.obtainData();
            request.writeInt(0);
            proxy.transact(request, 3);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        settings = activity.map.getUiSettings();
        // With no stored value, tilt defaults to off and rotate to on; each boolean is sent as 1
        // or 0.
        boolean tilt = AppPreferences.preferences.getBoolean("tilt_map", false);
        try {
            BaseProxy proxy = (SettingsDelegateProxy) settings.delegate;
            Parcel request = proxy.obtainData();
            request.writeInt(tilt ? 1 : 0);
            proxy.transact(request, 6);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        settings = activity.map.getUiSettings();
        boolean rotate = AppPreferences.preferences.getBoolean("rotate_map", true);
        try {
            BaseProxy proxy = (SettingsDelegateProxy) settings.delegate;
            Parcel request = proxy.obtainData();
            request.writeInt(rotate ? 1 : 0);
            proxy.transact(request, 7);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // Apply the selected map type
        activity.setMapType(activity.mapType);

        // Register event listeners
        try {
            // Listener relays are passed as binder interfaces on map-delegate codes 96, 97, 99,
            // 29, 28 and 84. Every relay except the info-window one wraps the activity, so the
            // activity receives those callbacks.
            BaseProxy proxy = (MapDelegateProxy) activity.map.delegate;
            CameraMoveStartedRelay relay = new CameraMoveStartedRelay(activity);
            Parcel request = proxy.obtainData();
            ParcelHelper.writeInterface(request, relay);
            proxy.transact(request, 96);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // The map-loaded callback goes through the public API, between the raw registrations, with
        // the activity itself as the callback.
        activity.map.setOnMapLoadedCallback(activity);
        try {
            BaseProxy proxy = (MapDelegateProxy) activity.map.delegate;
            CameraMoveRelay relay = new CameraMoveRelay(activity);
            Parcel request = proxy.obtainData();
            ParcelHelper.writeInterface(request, relay);
            proxy.transact(request, 97);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            BaseProxy proxy = (MapDelegateProxy) activity.map.delegate;
            CameraIdleRelay relay = new CameraIdleRelay(activity);
            Parcel request = proxy.obtainData();
            ParcelHelper.writeInterface(request, relay);
            proxy.transact(request, 99);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            BaseProxy proxy = (MapDelegateProxy) activity.map.delegate;
            MapLongClickRelay relay = new MapLongClickRelay(activity);
            Parcel request = proxy.obtainData();
            ParcelHelper.writeInterface(request, relay);
            proxy.transact(request, 29);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            BaseProxy proxy = (MapDelegateProxy) activity.map.delegate;
            MapClickRelay relay = new MapClickRelay(activity);
            Parcel request = proxy.obtainData();
            ParcelHelper.writeInterface(request, relay);
            proxy.transact(request, 28);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // Marker and info-window clicks go to the shared handler. The same handler is wrapped for
        // long clicks so that stub can reach its target bookmark store.
        activity.map.setOnMarkerClickListener(handler);
        activity.map.setOnInfoWindowClickListener(handler);
        try {
            BaseProxy proxy = (MapDelegateProxy) activity.map.delegate;
            InfoWindowLongClickRelay relay = new InfoWindowLongClickRelay(handler);
            Parcel request = proxy.obtainData();
            ParcelHelper.writeInterface(request, relay);
            proxy.transact(request, 84);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        activity.map.setOnInfoWindowCloseListener(handler);

        // Register listeners for the measure tools
        activity.map.setOnPolylineClickListener(activity.measuringTools);
        activity.map.setOnPolygonClickListener(activity.measuringTools);
        // Info-window views come from a CallbackDispatcher created with 20 and the activity's
        // layout inflater.
        activity.map.setInfoWindowAdapter(new CallbackDispatcher(20, activity.getLayoutInflater()));

        // Restore last position of camera view
        activity.restoreCameraPosition();

        // Add lifecycle observers for location and information
        LMLocation location = activity.location;
        // An observer added to a lifecycle that has already advanced is brought up to the current
        // state right away, so the location and information observers receive the pending start
        // events at this point.
        Lifecycle lifecycle = activity.getLifecycle();
        lifecycle.addObserver(location);
        lifecycle.addObserver(activity.informationManager);

        // Display saved markers
        BookmarkStore store = activity.searchTaskQueue;
        // Markers are added through MapsActivity.instance.map, not through the local register.
        GoogleMap map = MapsActivity.instance.map;
        Iterator iterator = ((List) store.categories).iterator();
        while (iterator.hasNext()) {
            // Each favorite gets a marker tagged with the favorite itself, which lets the
            // long-click stub recognise it by tag. The favorite keeps a back-reference to its
            // marker. Visibility follows show_saved_places, which defaults to shown.
            for (Favorite favorite : (ArrayList<Favorite>) ((FavoriteCategory) iterator.next()).favorites) {
                MapMarker marker = map.addMarker(favorite.toMarker());
                marker.setTag(favorite);
                marker.setVisible(AppPreferences.preferences.getBoolean("show_saved_places", true));
                favorite.marker = marker;
            }
        }

        // Observe the map view model
        activity.eventQueue = new BookmarkStore(12);
        // A fresh eventQueue store is created just above, and the map-click stub reads its marker
        // and payload on each click. The areas LiveData is observed with the activity as owner, so
        // updates stop once the activity is destroyed.
        activity.viewModel.areas.observe(activity, new IndexedObserver(15, activity));

        // Handle the launch intent
        activity.handleIntent(activity.getIntent());
    }
}
