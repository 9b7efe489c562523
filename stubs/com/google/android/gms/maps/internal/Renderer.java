// Stand-in for the Google Maps renderer, which on a device runs inside the Play services app.
// It serves, in this process, the binder transactions the app makes on the map, UI settings,
// camera-update, marker, polyline, polygon, tile-overlay and projection delegates, keeps the
// state they describe (camera, markers, shapes, overlays), and calls the app's listener binders
// back on the main looper. RendererView draws that state. Codes follow the public maps
// interfaces.
package com.google.android.gms.maps.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.VisibleRegion;

import delegates.ParcelHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class Renderer {
    public static final String MAP = "com.google.android.gms.maps.internal.IGoogleMapDelegate";
    public static final String UI_SETTINGS = "com.google.android.gms.maps.internal.IUiSettingsDelegate";
    public static final String CAMERA_FACTORY = "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate";
    public static final String PROJECTION = "com.google.android.gms.maps.internal.IProjectionDelegate";
    public static final String MAP_FRAGMENT = "com.google.android.gms.maps.internal.IMapFragmentDelegate";
    public static final String MARKER = "com.google.android.gms.maps.model.internal.IMarkerDelegate";
    public static final String POLYLINE = "com.google.android.gms.maps.model.internal.IPolylineDelegate";
    public static final String POLYGON = "com.google.android.gms.maps.model.internal.IPolygonDelegate";
    public static final String TILE_OVERLAY = "com.google.android.gms.maps.model.internal.ITileOverlayDelegate";
    public static final String TILE_PROVIDER = "com.google.android.gms.maps.model.internal.ITileProviderDelegate";
    public static final String LISTENER = "com.google.android.gms.maps.internal.";

    /** The camera-update factory: each update is a function of the renderer it is applied to. */
    public static final Binder CAMERA_UPDATE_FACTORY = new CameraUpdateFactory();

    /** Markers closer than this to a tap, in pixels, are hit. */
    private static final float HIT_RADIUS = 24f;

    public final Handler main = new Handler(Looper.getMainLooper());
    public final ExecutorService tileExecutor = Executors.newSingleThreadExecutor();
    public final MapDelegate map = new MapDelegate();
    public final UiSettingsDelegate uiSettings = new UiSettingsDelegate();
    public final Binder mapFragment = new MapFragmentDelegate();
    public final List<MarkerState> markers = new ArrayList<>();
    public final List<ShapeState> shapes = new ArrayList<>();
    public final List<OverlayState> overlays = new ArrayList<>();
    /** The listener binders the app registered, by the code it registered them with. */
    public final Map<Integer, IBinder> listeners = new HashMap<>();

    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    public float minZoom = 2f;
    public float maxZoom = 21f;
    public LatLngBounds targetBounds;
    public int mapType = 1;
    public boolean myLocationEnabled;
    public RendererView view;
    public MarkerState infoWindowMarker;
    public View infoWindow;
    private Future<?> pendingTiles;

    public interface CameraUpdate {
        CameraPosition apply(Renderer renderer);
    }

    // ---- geometry: Web Mercator with 256 dp tiles ----

    public float density() {
        return view == null ? 1f : view.getResources().getDisplayMetrics().density;
    }

    public int width() {
        // Before the view is laid out, the size falls back to 1080 by 1920, so a bounds update
        // that gives no size still works here; Google Maps throws IllegalStateException for
        // newLatLngBounds(bounds, padding) before the map has a size.
        return view == null || view.getWidth() == 0 ? 1080 : view.getWidth();
    }

    public int height() {
        return view == null || view.getHeight() == 0 ? 1920 : view.getHeight();
    }

    public double worldSize(float zoom) {
        return 256.0 * density() * Math.pow(2, zoom);
    }

    /** x and y in [0, 1] over the whole world, y growing south. */
    public static double[] project(LatLng p) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, p.latitude))));
        return new double[]{(p.longitude + 180.0) / 360.0, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }

    public static LatLng unproject(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360.0 - 180.0);
    }

    public Point toScreen(LatLng p) {
        double[] c = project(camera.target);
        double[] w = project(p);
        double size = worldSize(camera.zoom);
        return new Point((int) Math.round(width() / 2.0 + (w[0] - c[0]) * size), (int) Math.round(height() / 2.0 + (w[1] - c[1]) * size));
    }

    public LatLng fromScreen(float x, float y) {
        double[] c = project(camera.target);
        double size = worldSize(camera.zoom);
        return unproject(c[0] + (x - width() / 2.0) / size, c[1] + (y - height() / 2.0) / size);
    }

    public VisibleRegion visibleRegion() {
        LatLng farLeft = fromScreen(0, 0);
        LatLng farRight = fromScreen(width(), 0);
        LatLng nearLeft = fromScreen(0, height());
        LatLng nearRight = fromScreen(width(), height());
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /** The camera that shows bounds inside a width x height view with padding on every side. */
    public CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        double[] sw = project(bounds.southwest);
        double[] ne = project(bounds.northeast);
        double dx = Math.max(1e-9, ne[0] - sw[0]);
        double dy = Math.max(1e-9, sw[1] - ne[1]);
        double scale = Math.min((width - 2.0 * padding) / dx, (height - 2.0 * padding) / dy);
        float zoom = (float) (Math.log(Math.max(1, scale) / (256.0 * density())) / Math.log(2));
        LatLng center = unproject((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2);
        return new CameraPosition(center, zoom, 0f, 0f);
    }

    private CameraPosition constrain(CameraPosition p) {
        LatLng target = p.target;
        if (targetBounds != null && !targetBounds.contains(target)) {
            target = new LatLng(Math.max(targetBounds.southwest.latitude, Math.min(targetBounds.northeast.latitude, target.latitude)),
                    Math.max(targetBounds.southwest.longitude, Math.min(targetBounds.northeast.longitude, target.longitude)));
        }
        return new CameraPosition(target, Math.max(minZoom, Math.min(maxZoom, p.zoom)), p.tilt, p.bearing);
    }

    /** Moves the camera and tells the camera listeners: started and moved now, idle afterwards. */
    public void setCamera(CameraPosition position, int reason) {
        camera = constrain(position);
        if (infoWindow != null) {
            view.requestLayout();
        }
        call(96, reason);
        call(97, null);
        main.post(() -> call(99, null));
        invalidate();
    }

    // ---- taps ----

    public MarkerState markerAt(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            MarkerState m = markers.get(i);
            Point p = toScreen(m.position);
            // A tap hits a marker within 24 dp of its position, whatever its icon looks like;
            // Google Maps tests the tap against the marker's drawn icon.
            if (m.visible && Math.hypot(p.x - x, p.y - y) < HIT_RADIUS * density()) {
                return m;
            }
        }
        return null;
    }

    public void tap(float x, float y) {
        MarkerState marker = markerAt(x, y);
        if (marker != null) {
            clickMarker(marker);
            return;
        }
        LatLng point = fromScreen(x, y);
        for (int i = shapes.size() - 1; i >= 0; i--) {
            ShapeState shape = shapes.get(i);
            if (shape.visible && shape.clickable && shape.hit(this, x, y)) {
                call(shape.polygon ? 85 : 87, shape);
                return;
            }
        }
        hideInfoWindow();
        call(28, point);
    }

    public void longPress(float x, float y) {
        // Every long press goes to the map long-click listener, even one on a draggable marker,
        // which Google Maps would start dragging instead.
        call(29, fromScreen(x, y));
    }

    public void clickMarker(MarkerState marker) {
        Boolean consumed = (Boolean) call(30, marker);
        if (consumed == null || !consumed) {
            setCamera(new CameraPosition(marker.position, camera.zoom, camera.tilt, camera.bearing), 3);
            showInfoWindow(marker);
        }
    }

    // ---- info windows ----

    public void showInfoWindow(MarkerState marker) {
        hideInfoWindow();
        View window = (View) call(33, marker);
        if (window == null) {
            // With no adapter answer, a plain white TextView with the title and snippet is shown;
            // Google Maps draws its own styled info window bubble.
            TextView text = new TextView(view.getContext());
            text.setText(marker.snippet == null ? marker.title : marker.title + "\n" + marker.snippet);
            text.setBackgroundColor(0xFFFFFFFF);
            text.setTextColor(0xFF000000);
            window = text;
        }
        window.setOnClickListener(v -> call(32, marker));
        window.setOnLongClickListener(v -> {
            call(84, marker);
            return true;
        });
        infoWindowMarker = marker;
        infoWindow = window;
        view.showInfoWindow(window);
    }

    public void hideInfoWindow() {
        if (infoWindowMarker != null) {
            MarkerState closed = infoWindowMarker;
            infoWindowMarker = null;
            view.hideInfoWindow(infoWindow);
            infoWindow = null;
            call(86, closed);
        }
    }

    // ---- tiles ----

    /** Asks each visible overlay's provider for the tiles in view that are not loaded yet. */
    public int fetchVisibleTiles() {
        int loaded = 0;
        int zoom = Math.max(0, Math.min(21, Math.round(camera.zoom)));
        for (OverlayState overlay : new ArrayList<>(overlays)) {
            if (!overlay.visible) {
                continue;
            }
            for (int[] t : tilesInView(zoom)) {
                String key = t[0] + "/" + t[1] + "/" + zoom;
                if (overlay.tiles.containsKey(key)) {
                    continue;
                }
                Tile tile = overlay.getTile(t[0], t[1], zoom);
                Bitmap bitmap = tile == null || tile.data == null ? null : BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
                // A missing tile (null) is asked for again later; NO_TILE is never asked again.
                if (tile != null) {
                    overlay.tiles.put(key, bitmap);
                    loaded++;
                }
            }
        }
        return loaded;
    }

    public List<int[]> tilesInView(int zoom) {
        List<int[]> list = new ArrayList<>();
        int n = 1 << zoom;
        double[] c = project(camera.target);
        double size = 256.0 * density() * n;
        double halfW = width() / 2.0 / size;
        double halfH = height() / 2.0 / size;
        for (int x = (int) Math.floor((c[0] - halfW) * n); x <= (int) Math.floor((c[0] + halfW) * n); x++) {
            for (int y = Math.max(0, (int) Math.floor((c[1] - halfH) * n)); y <= Math.min(n - 1, (int) Math.floor((c[1] + halfH) * n)); y++) {
                list.add(new int[]{((x % n) + n) % n, y});
            }
        }
        return list;
    }

    /** Fetches the missing tiles off the main thread, then redraws. */
    public void requestTiles() {
        if (pendingTiles == null || pendingTiles.isDone()) {
            pendingTiles = tileExecutor.submit(() -> {
                if (fetchVisibleTiles() > 0) {
                    main.post(this::invalidate);
                }
            });
        }
    }

    public void invalidate() {
        if (view != null) {
            view.invalidate();
        }
    }

    // ---- calls into the app ----

    /**
     * Calls the app's listener registered under the given code, with the argument its interface
     * reads. Returns what the listener answers, where it answers something.
     */
    public Object call(int code, Object arg) {
        IBinder listener = listeners.get(code);
        if (listener == null) {
            return null;
        }
        String name;
        int method = 1;
        switch (code) {
            case 28: name = "IOnMapClickListener"; break;
            case 29: name = "IOnMapLongClickListener"; break;
            case 30: name = "IOnMarkerClickListener"; break;
            case 32: name = "IOnInfoWindowClickListener"; break;
            case 33: name = "IInfoWindowAdapter"; break;
            case 42: name = "IOnMapLoadedCallback"; break;
            case 84: name = "IOnInfoWindowLongClickListener"; break;
            case 85: name = "IOnPolygonClickListener"; break;
            case 86: name = "IOnInfoWindowCloseListener"; break;
            case 87: name = "IOnPolylineClickListener"; break;
            case 96: name = "IOnCameraMoveStartedListener"; break;
            case 97: name = "IOnCameraMoveListener"; break;
            case 99: name = "IOnCameraIdleListener"; break;
            default: throw new IllegalArgumentException("no listener code " + code);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            Object result = null;
            for (int attempt = 0; attempt < (code == 33 ? 2 : 1); attempt++) {
                data.setDataSize(0);
                reply.setDataSize(0);
                data.writeInterfaceToken(LISTENER + name);
                if (arg instanceof LatLng) {
                    ParcelHelper.writeTyped(data, (LatLng) arg);
                } else if (arg instanceof Integer) {
                    data.writeInt((Integer) arg);
                } else if (arg instanceof Binder) {
                    data.writeStrongBinder((Binder) arg);
                }
                // IInfoWindowAdapter: 1 getInfoWindow, then 2 getInfoContents if that gave none.
                listener.transact(code == 33 ? attempt + 1 : method, data, reply, 0);
                reply.setDataPosition(0);
                reply.readException();
                if (code == 30) {
                    return reply.readInt() != 0;
                }
                if (code == 33) {
                    IObjectWrapper view = IObjectWrapper.asInterface(reply.readStrongBinder());
                    result = ObjectWrapper.unwrap(view);
                    if (result != null) {
                        return result;
                    }
                }
            }
            return result;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    // ---- delegates ----

    /** The base of the delegates: reads the interface token, then lets the subclass answer. */
    public abstract static class Delegate extends Binder {
        final String descriptor;

        Delegate(String descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code > LAST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(descriptor);
            if (reply != null) {
                reply.writeNoException();
            }
            answer(code, data, reply);
            return true;
        }

        abstract void answer(int code, Parcel data, Parcel reply);

        static UnsupportedOperationException unknown(String descriptor, int code) {
            return new UnsupportedOperationException(descriptor + " code " + code + " is not served by the stand-in");
        }
    }

    public final class MapDelegate extends Delegate {
        MapDelegate() {
            super(MAP);
        }

        @Override
        void answer(int code, Parcel data, Parcel reply) {
            switch (code) {
                case 1: ParcelHelper.writeTyped(reply, camera); break;
                case 2: reply.writeFloat(maxZoom); break;
                case 3: reply.writeFloat(minZoom); break;
                // Both camera codes jump straight to the new position, with one move callback and
                // the idle callback posted right after; Google Maps animates animateCamera over
                // time and calls the move listener many times along the way.
                case 4: setCamera(update(data).apply(Renderer.this), 3); break;
                case 5: setCamera(update(data).apply(Renderer.this), 2); break;
                case 9: reply.writeStrongBinder(new ShapeState(Renderer.this, false, data)); break;
                case 10: reply.writeStrongBinder(new ShapeState(Renderer.this, true, data)); break;
                case 11: reply.writeStrongBinder(new MarkerState(Renderer.this, data)); break;
                case 13: reply.writeStrongBinder(new OverlayState(Renderer.this, data)); break;
                case 15: reply.writeInt(mapType); break;
                case 16: mapType = data.readInt(); invalidate(); break;
                case 21: reply.writeInt(myLocationEnabled ? 1 : 0); break;
                // Turning my-location on is stored with no permission check; Google Maps throws
                // SecurityException when the app holds no location permission.
                case 22: myLocationEnabled = data.readInt() != 0; invalidate(); break;
                case 24: data.readStrongBinder(); break;
                case 25: reply.writeStrongBinder(uiSettings); break;
                case 26: reply.writeStrongBinder(new ProjectionDelegate()); break;
                case 28: case 29: case 30: case 32: case 33: case 42: case 84: case 85: case 86: case 87:
                case 96: case 97: case 99:
                    IBinder listener = data.readStrongBinder();
                    if (listener == null) {
                        listeners.remove(code);
                    } else {
                        listeners.put(code, listener);
                    }
                    if (code == 42 && view != null) {
                        main.post(() -> call(42, null));
                    }
                    break;
                case 92: minZoom = data.readFloat(); camera = constrain(camera); break;
                case 93: maxZoom = data.readFloat(); camera = constrain(camera); break;
                case 95: targetBounds = ParcelHelper.readTyped(data, LatLngBounds.CREATOR); camera = constrain(camera); break;
                // Any other map code throws UnsupportedOperationException, while Google Maps
                // serves every GoogleMap call.
                default: throw unknown(MAP, code);
            }
        }

        private CameraUpdate update(Parcel data) {
            return ObjectWrapper.unwrap(IObjectWrapper.asInterface(data.readStrongBinder()));
        }
    }

    /** The UI settings are kept as sent, by the code that set them (1 zoom controls ... 18 toolbar). */
    public static final class UiSettingsDelegate extends Delegate {
        public final Map<Integer, Boolean> settings = new HashMap<>();

        UiSettingsDelegate() {
            super(UI_SETTINGS);
        }

        @Override
        void answer(int code, Parcel data, Parcel reply) {
            if (code > 18) {
                throw unknown(UI_SETTINGS, code);
            }
            settings.put(code, data.readInt() != 0);
        }
    }

    public final class ProjectionDelegate extends Delegate {
        ProjectionDelegate() {
            super(PROJECTION);
        }

        @Override
        void answer(int code, Parcel data, Parcel reply) {
            switch (code) {
                case 1: {
                    Point p = ObjectWrapper.unwrap(IObjectWrapper.asInterface(data.readStrongBinder()));
                    ParcelHelper.writeTyped(reply, fromScreen(p.x, p.y));
                    break;
                }
                case 2: reply.writeStrongBinder(ObjectWrapper.wrap(toScreen(ParcelHelper.readTyped(data, LatLng.CREATOR))).asBinder()); break;
                case 3: ParcelHelper.writeTyped(reply, visibleRegion()); break;
                default: throw unknown(PROJECTION, code);
            }
        }
    }

    /** IMapFragmentDelegate: the app uses 12, getMapAsync. The callback comes on the main looper. */
    public final class MapFragmentDelegate extends Delegate {
        MapFragmentDelegate() {
            super(MAP_FRAGMENT);
        }

        @Override
        void answer(int code, Parcel data, Parcel reply) {
            if (code != 12) {
                throw unknown(MAP_FRAGMENT, code);
            }
            IBinder callback = data.readStrongBinder();
            main.post(() -> {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(LISTENER + "IOnMapReadyCallback");
                    in.writeStrongBinder(map);
                    callback.transact(1, in, out, 0);
                    out.setDataPosition(0);
                    out.readException();
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    in.recycle();
                    out.recycle();
                }
                if (listeners.containsKey(42)) {
                    call(42, null);
                }
            });
        }
    }

    /** ICameraUpdateFactoryDelegate: every update is wrapped for moveCamera / animateCamera. */
    static final class CameraUpdateFactory extends Delegate {
        CameraUpdateFactory() {
            super(CAMERA_FACTORY);
        }

        @Override
        void answer(int code, Parcel data, Parcel reply) {
            CameraUpdate update;
            switch (code) {
                case 1: update = r -> zoomed(r.camera, r.camera.zoom + 1); break;
                case 2: update = r -> zoomed(r.camera, r.camera.zoom - 1); break;
                case 4: { float zoom = data.readFloat(); update = r -> zoomed(r.camera, zoom); break; }
                case 5: { float by = data.readFloat(); update = r -> zoomed(r.camera, r.camera.zoom + by); break; }
                case 7: { CameraPosition p = ParcelHelper.readTyped(data, CameraPosition.CREATOR); update = r -> p; break; }
                case 8: { LatLng p = ParcelHelper.readTyped(data, LatLng.CREATOR); update = r -> new CameraPosition(p, r.camera.zoom, r.camera.tilt, r.camera.bearing); break; }
                case 9: { LatLng p = ParcelHelper.readTyped(data, LatLng.CREATOR); float zoom = data.readFloat(); update = r -> new CameraPosition(p, zoom, r.camera.tilt, r.camera.bearing); break; }
                case 10: { LatLngBounds b = ParcelHelper.readTyped(data, LatLngBounds.CREATOR); int pad = data.readInt(); update = r -> r.fit(b, r.width(), r.height(), pad); break; }
                case 11: {
                    LatLngBounds b = ParcelHelper.readTyped(data, LatLngBounds.CREATOR);
                    int w = data.readInt();
                    int h = data.readInt();
                    int pad = data.readInt();
                    update = r -> r.fit(b, w, h, pad);
                    break;
                }
                // Any other factory code throws, so camera updates this switch lacks fail as soon
                // as they are created; Google Maps offers every CameraUpdateFactory method.
                default: throw unknown(CAMERA_FACTORY, code);
            }
            reply.writeStrongBinder(ObjectWrapper.wrap(update).asBinder());
        }

        private static CameraPosition zoomed(CameraPosition c, float zoom) {
            return new CameraPosition(c.target, zoom, c.tilt, c.bearing);
        }
    }

    /** A marker and its IMarkerDelegate. */
    public static final class MarkerState extends Delegate {
        final Renderer renderer;
        public LatLng position;
        public String title;
        public String snippet;
        public Object icon;
        public boolean visible;
        public float alpha;
        public boolean draggable;
        public IBinder tag;

        MarkerState(Renderer renderer, Parcel options) {
            super(MARKER);
            this.renderer = renderer;
            if (options.readInt() == 0) {
                throw new NullPointerException("MarkerOptions must not be null.");
            }
            position = ParcelHelper.readTyped(options, LatLng.CREATOR);
            title = options.readString();
            snippet = options.readString();
            icon = ObjectWrapper.unwrap(IObjectWrapper.asInterface(options.readStrongBinder()));
            visible = options.readInt() != 0;
            alpha = options.readFloat();
            draggable = options.readInt() != 0;
            renderer.markers.add(this);
            renderer.invalidate();
        }

        @Override
        void answer(int code, Parcel data, Parcel reply) {
            switch (code) {
                case 1: renderer.markers.remove(this); if (renderer.infoWindowMarker == this) renderer.hideInfoWindow(); break;
                // The id is the marker's current list position, so it shifts when an earlier
                // marker is removed and reads m-1 once this marker itself is removed; Google Maps
                // keeps one fixed id per marker.
                case 2: reply.writeString("m" + renderer.markers.indexOf(this)); break;
                case 3: position = ParcelHelper.readTyped(data, LatLng.CREATOR); break;
                case 4: ParcelHelper.writeTyped(reply, position); break;
                case 5: title = data.readString(); break;
                case 6: reply.writeString(title); break;
                case 7: snippet = data.readString(); break;
                case 8: reply.writeString(snippet); break;
                case 11: renderer.showInfoWindow(this); break;
                case 12: if (renderer.infoWindowMarker == this) renderer.hideInfoWindow(); break;
                case 13: reply.writeInt(renderer.infoWindowMarker == this ? 1 : 0); break;
                case 14: visible = data.readInt() != 0; if (!visible && renderer.infoWindowMarker == this) renderer.hideInfoWindow(); break;
                case 15: reply.writeInt(visible ? 1 : 0); break;
                case 16: reply.writeInt(data.readStrongBinder() == this ? 1 : 0); break;
                case 17: reply.writeInt(System.identityHashCode(this)); break;
                case 18: icon = ObjectWrapper.unwrap(IObjectWrapper.asInterface(data.readStrongBinder())); break;
                case 25: alpha = data.readFloat(); break;
                case 26: reply.writeFloat(alpha); break;
                case 29: tag = data.readStrongBinder(); break;
                case 30: reply.writeStrongBinder(tag); break;
                default: throw unknown(MARKER, code);
            }
            renderer.invalidate();
        }
    }

    /** A polyline or polygon and its IPolylineDelegate / IPolygonDelegate. */
    public static final class ShapeState extends Delegate {
        final Renderer renderer;
        public final boolean polygon;
        public List<LatLng> points;
        public List<List<LatLng>> holes = new ArrayList<>();
        public float width;
        public int color;
        public int fillColor;
        public float zIndex;
        public boolean visible;
        public boolean clickable;
        public IBinder tag;

        ShapeState(Renderer renderer, boolean polygon, Parcel options) {
            super(polygon ? POLYGON : POLYLINE);
            this.renderer = renderer;
            this.polygon = polygon;
            if (options.readInt() == 0) {
                throw new NullPointerException((polygon ? "PolygonOptions" : "PolylineOptions") + " must not be null.");
            }
            points = options.createTypedArrayList(LatLng.CREATOR);
            int holeCount = options.readInt();
            for (int i = 0; i < holeCount; i++) {
                holes.add(options.createTypedArrayList(LatLng.CREATOR));
            }
            width = options.readFloat();
            color = options.readInt();
            fillColor = options.readInt();
            zIndex = options.readFloat();
            visible = options.readInt() != 0;
            clickable = options.readInt() != 0;
            renderer.shapes.add(this);
            renderer.shapes.sort((a, b) -> Float.compare(a.zIndex, b.zIndex));
            renderer.invalidate();
        }

        @Override
        void answer(int code, Parcel data, Parcel reply) {
            switch (code) {
                case 1: renderer.shapes.remove(this); break;
                // Ids here also follow list position, which shifts on removal and on the zIndex
                // sort whenever a shape is added; Google Maps ids stay fixed.
                case 2: reply.writeString((polygon ? "pg" : "pl") + renderer.shapes.indexOf(this)); break;
                case 3: points = data.createTypedArrayList(LatLng.CREATOR); break;
                case 4: reply.writeTypedList(points); break;
                case 27: tag = data.readStrongBinder(); break;
                case 28: reply.writeStrongBinder(tag); break;
                default:
                    if (polygon) {
                        answerPolygon(code, data, reply);
                    } else {
                        answerPolyline(code, data, reply);
                    }
            }
            renderer.invalidate();
        }

        private void answerPolyline(int code, Parcel data, Parcel reply) {
            switch (code) {
                case 5: width = data.readFloat(); break;
                case 6: reply.writeFloat(width); break;
                case 7: color = data.readInt(); break;
                case 8: reply.writeInt(color); break;
                case 11: visible = data.readInt() != 0; break;
                case 12: reply.writeInt(visible ? 1 : 0); break;
                case 15: reply.writeInt(data.readStrongBinder() == this ? 1 : 0); break;
                case 16: reply.writeInt(System.identityHashCode(this)); break;
                case 17: clickable = data.readInt() != 0; break;
                case 18: reply.writeInt(clickable ? 1 : 0); break;
                default: throw unknown(POLYLINE, code);
            }
        }

        @SuppressWarnings("unchecked")
        private void answerPolygon(int code, Parcel data, Parcel reply) {
            switch (code) {
                case 5: {
                    holes = new ArrayList<>();
                    for (Object hole : data.readArrayList(LatLng.class.getClassLoader())) {
                        holes.add((List<LatLng>) hole);
                    }
                    break;
                }
                case 6: reply.writeList(holes); break;
                case 7: width = data.readFloat(); break;
                case 8: reply.writeFloat(width); break;
                case 9: color = data.readInt(); break;
                case 10: reply.writeInt(color); break;
                case 11: fillColor = data.readInt(); break;
                case 12: reply.writeInt(fillColor); break;
                case 15: visible = data.readInt() != 0; break;
                case 16: reply.writeInt(visible ? 1 : 0); break;
                case 19: reply.writeInt(data.readStrongBinder() == this ? 1 : 0); break;
                case 20: reply.writeInt(System.identityHashCode(this)); break;
                case 21: clickable = data.readInt() != 0; break;
                case 22: reply.writeInt(clickable ? 1 : 0); break;
                default: throw unknown(POLYGON, code);
            }
        }

        /** A tap hits a polygon inside its outline, a polyline within a few pixels of a segment. */
        boolean hit(Renderer r, float x, float y) {
            List<Point> pts = new ArrayList<>();
            for (LatLng p : points) {
                pts.add(r.toScreen(p));
            }
            if (polygon) {
                boolean inside = false;
                for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
                    Point a = pts.get(i);
                    Point b = pts.get(j);
                    if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (double) (b.y - a.y) + a.x) {
                        inside = !inside;
                    }
                }
                return inside;
            }
            for (int i = 1; i < pts.size(); i++) {
                Point a = pts.get(i - 1);
                Point b = pts.get(i);
                double len2 = Math.pow(b.x - a.x, 2) + Math.pow(b.y - a.y, 2);
                double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * (b.x - a.x) + (y - a.y) * (b.y - a.y)) / len2));
                if (Math.hypot(a.x + t * (b.x - a.x) - x, a.y + t * (b.y - a.y) - y) < HIT_RADIUS * r.density()) {
                    return true;
                }
            }
            return false;
        }
    }

    /** A tile overlay and its ITileOverlayDelegate; its tiles come from the app's provider binder. */
    public static final class OverlayState extends Delegate {
        final Renderer renderer;
        public final IBinder provider;
        public boolean visible;
        public float zIndex;
        public boolean fadeIn;
        public float transparency;
        /** Loaded tiles by "x/y/zoom"; a null bitmap is NO_TILE or undecodable data. */
        public final Map<String, Bitmap> tiles = Collections.synchronizedMap(new HashMap<>());

        OverlayState(Renderer renderer, Parcel options) {
            super(TILE_OVERLAY);
            this.renderer = renderer;
            if (options.readInt() == 0) {
                throw new NullPointerException("TileOverlayOptions must not be null.");
            }
            provider = options.readStrongBinder();
            visible = options.readInt() != 0;
            zIndex = options.readFloat();
            fadeIn = options.readInt() != 0;
            transparency = options.readFloat();
            renderer.overlays.add(this);
            renderer.overlays.sort((a, b) -> Float.compare(a.zIndex, b.zIndex));
            renderer.invalidate();
        }

        @Override
        void answer(int code, Parcel data, Parcel reply) {
            switch (code) {
                case 1: renderer.overlays.remove(this); break;
                case 2: tiles.clear(); break;
                // As with markers, the id tracks list position, which the zIndex sort can change,
                // so it is not fixed as in Google Maps.
                case 3: reply.writeString("t" + renderer.overlays.indexOf(this)); break;
                case 4: zIndex = data.readFloat(); break;
                case 5: reply.writeFloat(zIndex); break;
                case 6: visible = data.readInt() != 0; break;
                case 7: reply.writeInt(visible ? 1 : 0); break;
                case 8: reply.writeInt(data.readStrongBinder() == this ? 1 : 0); break;
                case 9: reply.writeInt(System.identityHashCode(this)); break;
                case 10: fadeIn = data.readInt() != 0; break;
                case 11: reply.writeInt(fadeIn ? 1 : 0); break;
                case 12: transparency = data.readFloat(); break;
                case 13: reply.writeFloat(transparency); break;
                default: throw unknown(TILE_OVERLAY, code);
            }
            renderer.invalidate();
        }

        /** ITileProviderDelegate code 1, getTile(x, y, zoom). */
        public Tile getTile(int x, int y, int zoom) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(TILE_PROVIDER);
                data.writeInt(x);
                data.writeInt(y);
                data.writeInt(zoom);
                provider.transact(1, data, reply, 0);
                reply.setDataPosition(0);
                reply.readException();
                return ParcelHelper.readTyped(reply, Tile.CREATOR);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }
}
