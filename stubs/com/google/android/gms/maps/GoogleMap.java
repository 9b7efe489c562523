// Stand-in for the Google Maps client's GoogleMap (play-services-maps): every call on the map is
// a transaction on the IGoogleMapDelegate proxy; beside it, the listener interfaces that the app's
// activity implements.
package com.google.android.gms.maps;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.Calls;
import com.google.android.gms.maps.internal.Renderer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import delegates.MarkerDelegates;
import delegates.ParcelHelper;

import ipc.proxy.BaseProxy;

import mapdelegate.OverlayDelegate;
import mapdelegate.PolygonDelegateProxy;
import mapdelegate.PolylineDelegateProxy;

import mapmodel.MapMarker;
import mapmodel.MarkerOptions;
import mapmodel.Polygon;
import mapmodel.PolygonOptions;
import mapmodel.Polyline;
import mapmodel.PolylineOptions;

import maps.InfoWindowListener;
import maps.MarkerListener;
import maps.listeners.InfoWindowClickRelay;
import maps.listeners.MarkerClickRelay;
import maps.stubs.MapDelegateProxy;
import maps.stubs.SettingsDelegateProxy;

public final class GoogleMap {
    public final MapDelegateProxy delegate;

    public GoogleMap(MapDelegateProxy delegate) {
        this.delegate = delegate;
    }

    private IBinder add(int code, Parcelable options) {
        return Calls.ask(delegate, code, data -> ParcelHelper.writeTyped(data, options), reply -> reply.readStrongBinder());
    }

    private void listen(int code, Binder listener) {
        Calls.call(delegate, code, data -> data.writeStrongBinder(listener));
    }

    public CameraPosition getCameraPosition() {
        return Calls.ask(delegate, 1, null, reply -> ParcelHelper.readTyped(reply, CameraPosition.CREATOR));
    }

    public void moveCamera(CameraUpdate update) {
        Calls.call(delegate, 4, data -> data.writeStrongBinder(update.wrapper.asBinder()));
    }

    public void animateCamera(CameraUpdate update) {
        Calls.call(delegate, 5, data -> data.writeStrongBinder(update.wrapper.asBinder()));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(new PolylineDelegateProxy(add(9, options)));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(new PolygonDelegateProxy(add(10, options)));
    }

    public MapMarker addMarker(MarkerOptions options) {
        return new MapMarker(MarkerDelegates.asInterface(add(11, options)));
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return new TileOverlay(new OverlayDelegate(add(13, options)));
    }

    public void setMyLocationEnabled(boolean enabled) {
        Calls.call(delegate, 22, data -> data.writeInt(enabled ? 1 : 0));
    }

    /** The my-location layer takes its fixes from the map's own location source. */
    public void bindLocationLayer(android.app.Activity activity) {
        Calls.call(delegate, 24, data -> data.writeStrongBinder(null));
    }

    /**
     * A new UiSettings is built on each call, whereas the real GoogleMap creates one on the first
     * call and returns that same object afterwards.
     */
    public UiSettings getUiSettings() {
        return new UiSettings(new SettingsDelegateProxy(Calls.ask(delegate, 25, null, reply -> reply.readStrongBinder())));
    }

    public Projection getProjection() {
        return new Projection(new BaseProxy(Calls.ask(delegate, 26, null, reply -> reply.readStrongBinder()), Renderer.PROJECTION));
    }

    /**
     * A relay is registered even for a null listener, unlike the real GoogleMap, which passes null
     * to clear the listener. The other listener and adapter setters below behave the same way.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        MarkerClickRelay relay = new MarkerClickRelay();
        relay.listener = listener;
        listen(30, relay);
    }

    public void setOnInfoWindowClickListener(InfoWindowListener listener) {
        InfoWindowClickRelay relay = new InfoWindowClickRelay();
        relay.listener = listener;
        listen(32, relay);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        listen(33, new Relay("IInfoWindowAdapter", (code, data, reply) -> {
            MapMarker marker = new MapMarker(MarkerDelegates.asInterface(data.readStrongBinder()));
            View view = code == 1 ? adapter.getInfoWindow(marker) : adapter.getInfoContents(marker);
            reply.writeNoException();
            reply.writeStrongBinder(view == null ? null : ObjectWrapper.wrap(view).asBinder());
        }));
    }

    public void setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback callback) {
        listen(42, new Relay("IOnMapLoadedCallback", (code, data, reply) -> {
            callback.onMapLoaded();
            reply.writeNoException();
        }));
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        listen(85, new Relay("IOnPolygonClickListener", (code, data, reply) -> {
            listener.onPolygonClick(new Polygon(new PolygonDelegateProxy(data.readStrongBinder())));
            reply.writeNoException();
        }));
    }

    public void setOnInfoWindowCloseListener(MarkerListener listener) {
        listen(86, new Relay("IOnInfoWindowCloseListener", (code, data, reply) -> {
            listener.onInfoWindowClose(new MapMarker(MarkerDelegates.asInterface(data.readStrongBinder())));
            reply.writeNoException();
        }));
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        listen(87, new Relay("IOnPolylineClickListener", (code, data, reply) -> {
            listener.onPolylineClick(new Polyline(new PolylineDelegateProxy(data.readStrongBinder())));
            reply.writeNoException();
        }));
    }

    interface Body {
        void run(int code, Parcel data, Parcel reply);
    }

    /** A listener binder the renderer calls back, for the listeners that have no stub in the app. */
    static final class Relay extends Binder {
        final String descriptor;
        final Body body;

        Relay(String name, Body body) {
            this.descriptor = Renderer.LISTENER + name;
            this.body = body;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code > LAST_CALL_TRANSACTION) {
                return false;
            }
            data.enforceInterface(descriptor);
            body.run(code, data, reply);
            return true;
        }
    }

    /** The app's map-ready body runs in its callback stub, so this declares nothing. */
    public interface OnMapReadyCallback {
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(MapMarker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(MapMarker marker);

        View getInfoContents(MapMarker marker);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }
}
