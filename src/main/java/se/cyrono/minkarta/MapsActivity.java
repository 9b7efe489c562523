package se.cyrono.minkarta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.s0_2;
import androidx.appcompat.widget.x_2;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.z0_2;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import compat.ChannelFactory;

import app.dispatch.d1_2;
import app.dispatch.m0_2;
import app.dispatch.q_2;
import app.dispatch.x0_2;
import app.dispatch.y0_2;
import app.dispatch.y_2;

import gpxdata.Gpx;
import gpxdata.GpxRoute;
import gpxdata.GpxTrack;
import gpxdata.GpxWaypoint;

import j$.time.LocalDateTime;
import j$.time.ZoneId;
import j$.time.ZonedDateTime;
import j$.util.Collection$_EL;
import j$.util.Objects;
import j$.util.stream.Stream;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.favorites.FavoriteLink;

import app.route.UriDocumentLoader;

import logging.Log2;

import state.bundle.a_2;

import tallafen.GpxDialog;
import tallafen.InvalidTokenDialogFragment;
import tallafen.MapDialogFragment;
import tallafen.MapSelectorDialog;
import tallafen.OfflineAreasDialog;
import tallafen.SortHelpDialogFragment;
import tallafen.TrackerDialog;

import measure.MeasureController;
import measure.Measurement;

import messages.Message;
import messages.MessageAction;

import offline.MapType;
import offline.MapTypeCache;
import offline.dao.OfflineArea;
import offline.dao.OfflineAreaRepository;
import offline.dao.OfflineStore;

import app.offline.OfflineMapViewModel;

import s3.b_2;
import s3.c_2;
import s3.d_2;
import s3.f_2;
import s3.g_2;
import s3.j_2;
import s3.o_2;
import s3.s_2;
import s3.t_2;

import se.cyrono.minkarta.information.InformationManager;
import se.cyrono.minkarta.location.LMLocation;
import se.cyrono.minkarta.net.ConnectionHandler;
import se.cyrono.minkarta.scalebar.ScaleBarView;

import settings.AppPreferences;

import tasks.RepositoryTask;

import app.tiles.TileProviderFactory;

import util.GpxTools;
import app.packs.NotificationChannels;

public class MapsActivity extends q_2 implements o_2, d_2, c_2, b_2, g_2, f_2, a_2, j_2 {

    public MapSelectorDialog mapSelectorDialog;
    public a2.w_2 map;
    public MapType mapType = MapType.TOPOWEBB;
    public final ArrayList tileOverlays = new ArrayList<>();
    public a2.l_2 eventQueue;
    public LMLocation location;
    public OfflineMapViewModel viewModel;
    public OfflineStore searchController;
    public ScaleBarView scaleBar = null;
    public InvalidTokenDialogFragment invalidTokenDialog = null;
    public MapDialogFragment mapDialog = null;
    public a2.l_2 searchTaskQueue;
    public MeasureController measuringTools;
    public InformationManager informationManager;
    public u3.f_2 sharedLinkMarker;
    /**
     * Roughly 55–70 N and 10.5–24.5 E. A restored camera outside this box is replaced by the
     * fallback position.
     */
    public static final LatLngBounds SWEDEN_BOUNDS = new LatLngBounds(new LatLng(55d, 10.5d),
            new LatLng(70d, 24.5d));
    public ConnectionHandler connectionHandler;

    public boolean initialized = false;
    public final MapTypeCache maptilesProviderCache = new MapTypeCache();
    public ThreadPoolExecutor executor = null;

    public int pendingTasks = 0, loadCount = 0;
    public TrackerDialog trackerDialogHolder = null;
    public SortHelpDialogFragment gpxDialog = null;
    public OfflineAreasDialog offlineDialog = null;

    public final void showOfflineSelectArea() {
        x0_2 offlineMenu = viewModel.areaSelection;

        // The layer button and measuring tools are hidden while an offline area is being selected.
        instance.findViewById(R.id.offline_select_area_footer).setVisibility(View.VISIBLE);
        instance.findViewById(R.id.layerButton).setVisibility(View.GONE);
        instance.findViewById(R.id.measuringtools_layout).setVisibility(View.GONE);
        offlineMenu.c = true;
        offlineMenu.d();
    }

    public final void showOfflineMaps() {
        Log2.log(2, "Show offline maps");
        if(offlineDialog == null) offlineDialog = new OfflineAreasDialog();
        offlineDialog.e0(l(), "Offline");
    }

    public final void zoomToBounds(LatLngBounds bounds) {
        // Tracking and compass are stopped before the null check, so a null bounds still turns
        // them off before it throws.
        location.stopTracking();
        location.stopCompass();
        a2.w_2 map = this.map;
        if(bounds == null) {
            throw new NullPointerException("bounds must not be null");
        } else {
            g3.a_2 cameraUpdate;
            try {
                k3.a_2 factory = s3.n_2.B();
                Parcel data = factory.k();
                p3.n_2.c(data, bounds);
                // 100 is the padding in pixels around the bounds.
                data.writeInt(100);
                Parcel reply = factory.i(data, 10);
                cameraUpdate = g3.b_2.i(reply.readStrongBinder());
                reply.recycle();
                v6.o_2.h(cameraUpdate);
            } catch (RemoteException e) {
                throw new androidx.fragment.app.w_2(e);
            }
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                k3.a_2 delegate = (t3.o_2) map.d;
                Parcel data = delegate.k();
                p3.n_2.d(data, cameraUpdate);
                delegate.n(data, 4);
            } catch (RemoteException e) {
                throw new androidx.fragment.app.w_2(e);
            }
            // The new camera is persisted at once, so onResume restores this view.
            saveCameraPosition();
        }
    }

    public final void ensureMinZoom() {
        // Below zoom 12, the camera jumps to zoom 12 at the same target. For example, 9.5 becomes
        // 12, while 14 is left as it is. Map types 0, 4 and 6 call this before their overlays are
        // shown.
        if(this.map.w().zoom < 12f) {
            LatLng target = map.w().target;
            this.map.E(s3.n_2.p(target, 12f));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            // Handle Splash Screen
            (Build.VERSION.SDK_INT >= 31 ? new g0.c_2(this) : new g0.d_2(this)).a();
            super.onCreate(savedInstanceState);

            // The static instance is set before anything below reads MapsActivity.instance.
            instance = this;

            // PLANT A Timber.
            e8.b_2 timber = new e8.b_2();
            // A Timber tree may not be planted into the tree registry itself. The array copy is
            // rebuilt under the lock, so readers always see a complete array.
            if (timber == e8.d_2.c) {
                throw new IllegalArgumentException("Cannot plant Timber into itself.");
            }
            synchronized (e8.d_2.a) {
                e8.d_2.a.add(timber);
                e8.d_2.b = (e8.c_2[]) e8.d_2.a.toArray(new e8.c_2[e8.d_2.a.size()]);
            }

            // Default shared preferences.
            Context appContext = getApplicationContext();
            // The preferences must be assigned before the tracker and every later read of
            // AppPreferences.preferences.
            AppPreferences.preferences = appContext.getSharedPreferences(a1.a0_2.a(appContext), 0);

            // Set up the tracker.
            Context context = getApplicationContext();
            // The tracker is static and created once per process. Later activity instances reuse
            // it, together with the opt-out state applied here.
            if (Log2.tracker == null) {
                x6.c_2 builder = new x6.c_2();
                x6.a_2 appInfo = x6.a_2.a(context);
                if (builder.d == null) {
                    String packageName = appInfo.b.getPackageName();
                    builder.d = String.format("https://%s/", packageName);
                }
                Log2.tracker = new x6.b_2(appInfo, builder);

                x6.b_2 tracker = Log2.tracker;
                boolean optout = context.getSharedPreferences(a1.a0_2.a(context), 0).getBoolean("optout", false);
                tracker.d(optout);
            }

            int latest_version = 162;

            // Empty application caches after an update.
            if (latest_version > AppPreferences.preferences.getInt("latest_version", 1)) {
                File cache_directory = new File(instance.getApplicationContext().getCacheDir(), "MinKartaCache");
                if (cache_directory.exists() && cache_directory.isDirectory() && cache_directory.canWrite()) {
                    // listFiles returning null throws here. Only direct entries are deleted, so a
                    // non-empty subdirectory fails to delete and is just logged.
                    for (File f : Objects.requireNonNull(cache_directory.listFiles())) {
                        if (!f.delete()) {
                            Log2.log(4, "Could not delete file from cache");
                        }
                    }
                }

                SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                editor.putInt("latest_version", latest_version);
                editor.apply();
            }

            // Check Google Play Services.
            x2.d_2 apiAvailability = x2.d_2.d;
            int resultCode = apiAvailability.d(this);

            if (resultCode != 0) {
                AtomicBoolean playServicesFlag = x2.h_2.a;
                Log2.log(4, "Google play services: " + x2.a_2.a(resultCode));

                boolean isResolvable;
                // Codes 1, 2, 3 and 9 get the Play Services resolution dialog with request code
                // 1256. Any other failure shows a dialog whose OK button finishes the activity.
                // Startup goes on in both cases.
                switch (resultCode) {
                    case 1: // SERVICE_MISSING
                    case 2: // SERVICE_VERSION_UPDATE_REQUIRED
                    case 3: // SERVICE_DISABLED
                    case 9: // SERVICE_INVALID
                        isResolvable = true;
                        break;
                    default:
                        isResolvable = false;
                        break;
                }
                if (isResolvable) {
                    apiAvailability.c(this, resultCode, 1256, null).show();
                } else {
                    final String message = x2.a_2.a(resultCode);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.title_unsupporteddevice).
                            setMessage(message).
                            setPositiveButton(R.string.ok, (dialog, which) -> finish());
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }

            // Show statusbar?
            if (!AppPreferences.preferences.getBoolean("show_status_bar", false)) {
                n().j(1);
                // 1024 is the window fullscreen flag. It hides the status bar unless the
                // preference asks for it.
                getWindow().setFlags(1024, 1024);
            }

            // Layout XML.
            setContentView(R.layout.activity_maps);

            // Map fragment.
            final SupportMapFragment mapFragment = (SupportMapFragment) l().B(R.id.map);
            // Map registration must run on the main thread. If the map delegate already exists,
            // the callback is registered on it directly. Otherwise this activity is queued and
            // notified once the delegate is created.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                t_2 holder = mapFragment.X;
                s_2 mapHandle = holder.a;
                if (mapHandle != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        k3.a_2 remote = mapHandle.b;
                        s3.r_2 onMapReadyCallback = new s3.r_2(this);
                        Parcel parcel = remote.k();
                        p3.n_2.d(parcel, onMapReadyCallback);
                        remote.n(parcel, 12);
                    } catch (RemoteException e) {
                        throw new androidx.fragment.app.w_2(e);
                    }
                } else {
                    holder.h.add(this);
                }
            } else {
                throw new IllegalStateException("getMapAsync must be called on the main thread.");
            }

            // Other settings.
            location = new LMLocation(this);
            // These views and controllers are created after setContentView, because the scale bar
            // is looked up in the inflated layout.
            scaleBar = (ScaleBarView) findViewById(R.id.scaleBar);
            mapSelectorDialog = new MapSelectorDialog();
            searchTaskQueue = new a2.l_2(11);
            searchController = new OfflineStore(6);
            measuringTools = new MeasureController();
            informationManager = new InformationManager();
            viewModel = (OfflineMapViewModel) new a2.w_2((z0_2) this).u(OfflineMapViewModel.class);
            connectionHandler = new ConnectionHandler();
            f.a(connectionHandler);

            // Enable notification channels.
            Context context2 = this.getApplicationContext();

            NotificationManager notificationManager = (NotificationManager) context2.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26. Creating a channel whose id already
            // exists leaves it in place, so this can run on every start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannels.prepare();
                String offlineChannelId = context2.getString(R.string.offline_notification_channel_id);
                String offlineChannelName = context2.getString(R.string.offline_notification_channel_name);
                NotificationChannel channel1 = ChannelFactory.create(offlineChannelId, offlineChannelName);

                NotificationChannels.prepare();
                String disruptionsChannelId = context2.getString(R.string.operationaldisruptions_notification_channel_id);
                String disruptionsChannelName = context2.getString(R.string.operationaldisruptions_notification_channel_name);
                NotificationChannel channel2 = ChannelFactory.create(disruptionsChannelId, disruptionsChannelName);

                channel1.setDescription(context2.getString(R.string.offline_notification_channel_description));
                channel2.setDescription(context2.getString(R.string.operationaldisruptions_notification_channel_description));

                List<NotificationChannel> channels = Arrays.asList(channel1, channel2);
                notificationManager.createNotificationChannels(channels);
            }

            // Navigation drawer.
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            // Top app bar.
            final MaterialToolbar topAppBar = findViewById(R.id.topAppBar);
            m0_2 delegate = (m0_2) n();
            // The toolbar can only be installed when the theme supplies no window action bar.
            // Otherwise this throws.
            if (delegate.l instanceof Activity) {
                delegate.D();
                d.b_2 actionBar = delegate.q;
                if (actionBar instanceof d1_2) {
                    throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
                }
                delegate.r = null;
                if (actionBar != null) {
                    actionBar.w();
                }
                delegate.q = null;
                if (topAppBar != null) {
                    Object host = delegate.l;
                    y0_2 toolbarActionBar = new y0_2(topAppBar,
                            host instanceof Activity ? ((Activity) host).getTitle() : delegate.s, delegate.o);
                    delegate.q = toolbarActionBar;
                    delegate.o.d = toolbarActionBar.j;
                    topAppBar.setBackInvokedCallbackEnabled(true);
                } else {
                    delegate.o.d = null;
                }
                delegate.d();
            }
            topAppBar.setBackgroundColor(Color.parseColor("#2D7CAD"));
            topAppBar.setTitleTextColor(Color.WHITE);
            topAppBar.setNavigationOnClickListener(v ->
                    ((DrawerLayout) findViewById(R.id.nav_view).getParent()).openDrawer(GravityCompat.START));

            // Privacy policy
            if(AppPreferences.preferences.getBoolean("show_privacy_policy", true)) {
                // The flag is cleared before the dialog is shown, so the privacy dialog appears at
                // most once, even if it is dismissed.
                SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                editor.putBoolean("show_privacy_policy", false);
                editor.apply();
                if(trackerDialogHolder == null) trackerDialogHolder = new TrackerDialog();
                trackerDialogHolder.e0(l(), "TrackerDialog");
            }

            // Permission for notification.
            b.b_2 contract = new b.b_2(0);
            g0.a_2 callback = new g0.a_2(22);
            // The key is made unique with a counter, so every onCreate registers a fresh launcher.
            String key = "activity_rq#" + m.getAndIncrement();
            androidx.activity.result.d_2 launcher = n.c(key, this, contract, callback);
            // The notification permission is only requested on API 33 and later, and only while it
            // is not yet granted.
            if (Build.VERSION.SDK_INT >= 33 && y.g_2.a(getApplicationContext(), android.Manifest.permission.POST_NOTIFICATIONS) != 0) {
                if(s0_2.u(this)) {
                    launcher.e0(android.Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        OfflineStore search = searchController;
        MapsActivity activity = MapsActivity.instance;
        activity.getMenuInflater().inflate(R.menu.top_app_bar, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // The search controller keeps the SearchView, so query handling runs through it.
        search.searchView = searchView;
        searchView.setQueryHint(activity.getString(R.string.search_hint));
        ((SearchView) search.searchView).setIconifiedByDefault(true);
        ((SearchView) search.searchView).setOnQueryTextListener(new y_2(21, search));
        return true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code must match the one used when the location permission was requested.
        // Either of the first two results being granted is enough to start location.
        if(requestCode == 1234 && grantResults.length > 0
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            location.permissionGranted = true;
            location.start();

            AppPreferences.saveTrackingMode(location.locationMode);
            Log2.log(3, "Permission granted");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Any stored index at or beyond the number of map types falls back to index 1. The default
        // for a missing key is also 1.
        int mapTypeIndex = AppPreferences.preferences.getInt("maptype", 1);
        if(mapTypeIndex >= MapType.values().length) mapTypeIndex = 1;
        mapType = MapType.values()[mapTypeIndex];

        if(map != null) {
            restoreCameraPosition();
        }

        Log2.log(1, "onResume()");
    }

    @Override
    public final void onStart(){
        super.onStart();
        boolean show_scalebar = AppPreferences.preferences.getBoolean("scalebar", true);
        scaleBar.setVisibility(show_scalebar ? View.VISIBLE : View.INVISIBLE);
        int visibility = AppPreferences.preferences.getBoolean("show_zoom_buttons", false) ? View.VISIBLE : View.GONE;
        findViewById(R.id.zoominButton).setVisibility(visibility);
        findViewById(R.id.zoomoutButton).setVisibility(visibility);

        Log2.log(1, "onStart()");
    }

    @Override
    public final void onStop(){
        super.onStop();
        Log2.log(1, "onStop()");
    }

    public final ThreadPoolExecutor getExecutor() {
        // The pool is created on first use and has 10 threads. Blocking callers in handleIntent
        // wait on tasks submitted to it.
        if(executor == null) executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);
        return executor;
    }

    public final void handleIntent(Intent intent) {
        Uri intentData = intent.getData();
        String targetId = intent.getStringExtra("UUID");

        // There are three intent forms. A VIEW intent with data is handled as a shared link or a
        // GPX file. A "UUID" extra names an offline area. Any other extras are treated as a push
        // message.
        if(Intent.ACTION_VIEW.equals(intent.getAction()) && intentData != null) {
            if("maps.example".equals(intentData.getHost()) ||
                    "maps-test.example".equals(intentData.getHost())) {
                List<String> segments = intentData.getPathSegments();
                FavoriteLink fl = new FavoriteLink(intentData);
                // Only links whose first path segment is "plats" are handled, compared
                // case-insensitively. Links with a position are applied. Links without one get an
                // error message.
                if(segments.size() > 0 && segments.get(0).equalsIgnoreCase("plats")) {
                    if(fl.hasPosition) {
                        Log2.log(2, "App opened from shared link");

                        // If the map is not ready yet, a valid shared link is silently ignored.
                        if (map != null) {
                            // Zoom and move to the position given in the url.
                            map.E(s3.n_2.p(fl.position, fl.zoom));
                            saveCameraPosition();
                            if (fl.layer != null) {
                                setMapType(fl.layer);
                                MapType maptype = mapType;
                                SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                                editor.putInt("maptype", maptype.ordinal());
                                editor.apply();
                            }

                            // Add a marker to the given position.
                            if(sharedLinkMarker == null) {
                                u3.g_2 markerOptions = new u3.g_2();
                                markerOptions.d = fl.name;
                                markerOptions.e = fl.category;
                                markerOptions.a(fl.position);
                                markerOptions.f = v6.o_2.x(120f);
                                sharedLinkMarker = map.h(markerOptions);
                                sharedLinkMarker.i("SharedLinkMarker");
                            } else {
                                sharedLinkMarker.j(fl.name);
                                sharedLinkMarker.h(fl.category);
                                sharedLinkMarker.g(fl.position);
                                sharedLinkMarker.k(true);
                            }
                            sharedLinkMarker.l();
                        }
                    } else {
                        Log2.log(4, "Invalid link opened: " + intentData);
                        InformationManager.showMessage(getString(R.string.invalid_link_title), getString(R.string.invalid_link));
                    }
                }
            } else {
                String extension = intent.getType();
                if("application/gpx+xml".equals(extension)) {
                    Uri uri = intent.getData();
                    Future<?> future = MapsActivity.instance.getExecutor().submit(new UriDocumentLoader(uri));
                    try {
                        // This blocks the calling thread until the GPX document has been loaded on
                        // the executor. A load failure that throws is only printed, and no message
                        // is shown.
                        Gpx gpx = (Gpx) future.get();
                        if(gpx == null) {
                            InformationManager.showMessage("Fel vid laddning", "Kunde inte ladda GPX-fil.");
                        } else {
                            List<GpxWaypoint> wpts = gpx.waypoints;
                            List<GpxTrack> trks = gpx.tracks;
                            List<GpxRoute> rtes = gpx.routes;
                            // Content outside Sweden is rejected before anything is added. A file
                            // with exactly one waypoint, track or route is added directly. Any
                            // other mix, including a file with none of them, goes to the dialog.
                            if(GpxTools.isInsideSweden(gpx)) {
                                if(wpts.size() == 1 && trks.size() == 0 && rtes.size() == 0) {
                                    GpxTools.AddWaypoint(wpts.get(0));
                                } else if(wpts.size() == 0 && trks.size() == 1 && rtes.size() == 0) {
                                    GpxTools.AddTrk(trks.get(0), gpx.metadata.name);
                                } else if(wpts.size() == 0 && trks.size() == 0 && rtes.size() == 1) {
                                    GpxTools.AddRte(rtes.get(0), gpx.metadata.name);
                                } else {
                                    new GpxDialog(2, gpx).e0(MapsActivity.instance.l(), "GPXDialog");
                                }
                            } else {
                                InformationManager.showMessage("Ogiltig utbredning", "Innehållet måste vara inom Sverige.");
                            }
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (targetId != null) {
            OfflineAreaRepository downloadRepository = viewModel.repository;
            OfflineArea area;
            try {
                // This blocks until the repository task returns. Any exception is treated as if no
                // area were found, and then nothing happens.
                area = (OfflineArea) MapsActivity.instance.getExecutor()
                        .submit(new RepositoryTask(downloadRepository, 1, targetId)).get();
            } catch (Exception e) {
                e.printStackTrace();
                area = null;
            }

            if(area != null) {
                // A fully downloaded area is zoomed into. An unfinished area is reopened for
                // selection instead.
                if(area.complete) {
                    Resources resources = getResources();
                    int width = resources.getDisplayMetrics().widthPixels;
                    int height = resources.getDisplayMetrics().heightPixels;

                    // The padding is 10% of the shorter screen side. For example, 1080 x 2340
                    // pixels gives 108 pixels on each side.
                    int padding = (int) (Math.min(width, height) * 0.1);
                    viewModel.setShowingArea(true);
                    a2.w_2 map = this.map;
                    LatLngBounds bounds = area.getBounds();
                    g3.a_2 cameraUpdate;
                    try {
                        k3.a_2 factory = s3.n_2.B();
                        Parcel data = factory.k();
                        p3.n_2.c(data, bounds);
                        data.writeInt(width);
                        data.writeInt(height);
                        data.writeInt(padding);
                        Parcel reply = factory.i(data, 11);
                        cameraUpdate = g3.b_2.i(reply.readStrongBinder());
                        reply.recycle();
                        v6.o_2.h(cameraUpdate);
                    } catch (RemoteException e) {
                        throw new androidx.fragment.app.w_2(e);
                    }
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        k3.a_2 delegate = (t3.o_2) map.d;
                        Parcel data = delegate.k();
                        p3.n_2.d(data, cameraUpdate);
                        delegate.n(data, 4);
                    } catch (RemoteException e) {
                        throw new androidx.fragment.app.w_2(e);
                    }
                    saveCameraPosition();
                } else {
                    viewModel.selectArea(area);
                }
            }
        } else if(intent.getExtras() != null) {
            Message m = new Message(intent.getStringExtra("titel"), null,
                    intent.getStringExtra("text"), intent.getIntExtra("type", 0),
                    intent.getStringExtra("start"), intent.getStringExtra("end"));
            // "now" is built from the local wall-clock time in the device's default time zone. The
            // message end time is compared against it.
            ZonedDateTime now = ZonedDateTime.of(LocalDateTime.now(), ZoneId.of(TimeZone.getDefault().getID()));
            // Only type 1 messages with text and an end time still in the future are queued as
            // push messages. Type 0 messages with text are shown at once. All other messages are
            // dropped.
            boolean isImportant = m.text != null && m.text.length() > 0 && m.type == 1 && m.end.isAfter(now);
            if(isImportant) {
                InformationManager manager = informationManager;
                ArrayList pushMessages = manager.pushMessages;
                pushMessages.add(m);
                manager.update();
                Stream.concat(Collection$_EL.stream(manager.messages), Collection$_EL.stream(pushMessages))
                        .forEach(new MessageAction(0));
            } else if(m.type == 0 && Objects.requireNonNullElse(m.text, "").length() > 0) {
                m.show();
            }
        }

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void incrementLoading() {
        // The view change is posted to the UI thread, so this can be called from worker threads.
        runOnUiThread(() -> findViewById(R.id.loading).setVisibility(View.VISIBLE));
        loadCount++;
    }

    public final void decrementLoading() {
        // Hides the loading indicator once the counter falls below 1. The counter is then reset to
        // 0, so extra decrements never leave it negative.
        if(--pendingTasks < 1) {
            runOnUiThread(() -> findViewById(R.id.loading).setVisibility(View.INVISIBLE));
            pendingTasks = 0;
        }
    }

    public final void showInfoDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.ok, (dialog, which) -> {});
        builder.show();
    }

    public final void showInvalidTokenDialog() {
        Log2.log(4, "Invalid token in app");
        if(invalidTokenDialog == null)
            invalidTokenDialog = new InvalidTokenDialogFragment();

        // The tag check keeps a second invalid-token dialog from being stacked over one that is
        // already showing.
        if(l().C("InvalidToken") == null)
            invalidTokenDialog.e0(l(), "InvalidToken");
    }

    public final void restoreCameraPosition(){
        LatLng lastPosition = AppPreferences.getLastPosition();

        // Is the last position inside Sweden? The longitude range may wrap around the antimeridian.
        LatLngBounds bounds = SWEDEN_BOUNDS;
        LatLng southwest = bounds.southwest;
        boolean inside = false;
        double latitude = lastPosition.latitude;
        if (southwest.latitude <= latitude) {
            LatLng northeast = bounds.northeast;
            if (latitude <= northeast.latitude) {
                double west = southwest.longitude;
                double east = northeast.longitude;
                double longitude = lastPosition.longitude;
                // SWEDEN_BOUNDS has west 10.5 and east 24.5, so west <= east and only the first
                // test is used here. The second test covers boxes that cross the antimeridian. For
                // example, a stored longitude of 5.0 fails and triggers the fallback.
                if (west <= east ? (west <= longitude && longitude <= east) : (west <= longitude || longitude <= east)) {
                    inside = true;
                }
            }
        }

        if (!inside) {
            // The stored position is outside the box, so a fixed fallback inside Sweden is written
            // to the preferences. The position is then read back from the preferences below, so a
            // change to the fallback only needs to be made here.
            lastPosition = new LatLng(60.666378021240234, 17.132566452026367);
            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putFloat("latitude", (float) lastPosition.latitude);
            editor.putFloat("longitude", (float) lastPosition.longitude);
            editor.apply();
        }

        lastPosition = AppPreferences.getLastPosition();
        // A fresh install has no stored camera, so it opens at zoom 5.7, tilt 0 and bearing 0 over
        // the fallback position.
        float lastZoom = AppPreferences.preferences.getFloat("lastzoom", 5.7f),
                lastTilt = AppPreferences.preferences.getFloat("lasttilt", 0f),
                lastBearing = AppPreferences.preferences.getFloat("lastbearing", 0f);

        CameraPosition lastState = new CameraPosition(lastPosition, lastZoom, lastTilt, lastBearing);
        map.k(s3.n_2.n(lastState));
    }

    public final void saveCameraPosition(){
        if(map != null){
            // Every value is stored as a float. A latitude near 60 therefore keeps about seven
            // significant digits, and this is also how restoreCameraPosition reads it back. When
            // the map is not ready yet, nothing is written.
            float lastZoom = map.w().zoom;
            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putFloat("lastzoom", lastZoom);
            editor.apply();

            LatLng latLng = map.w().target;
            editor = AppPreferences.preferences.edit();
            editor.putFloat("latitude", (float) latLng.latitude);
            editor.putFloat("longitude", (float) latLng.longitude);
            editor.apply();

            float lastTilt = map.w().tilt;
            editor = AppPreferences.preferences.edit();
            editor.putFloat("lasttilt", lastTilt);
            editor.apply();

            float lastBearing = map.w().bearing;
            editor = AppPreferences.preferences.edit();
            editor.putFloat("lastbearing", lastBearing);
            editor.apply();
        }
    }

    public final void setMapType(MapType type) {
        ArrayList overlays = tileOverlays;

        // Remove the current tile overlays.
        for (u3.q_2 overlay : (ArrayList<u3.q_2>) overlays) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                k3.a_2 overlayDelegate = (p3.h_2) overlay.a;
                overlayDelegate.n(overlayDelegate.k(), 1);
            } catch (RemoteException e) {
                throw new androidx.fragment.app.w_2(e);
            }
        }

        // Tile overlay options for the chosen map type, built once and cached.
        MapTypeCache cache = maptilesProviderCache;
        int ordinal = type.ordinal();
        TileProviderFactory providers = cache.tileProviders;
        List layers;
        if (ordinal != 0) {
            switch (ordinal) {
                case 2:
                    if (cache.provider5Layers == null) {
                        ArrayList list = new ArrayList<>();
                        u3.r_2 options = new u3.r_2();
                        options.f = true;
                        options.e = 3.0F;
                        options.a(providers.create(5));
                        list.add(options);
                        cache.provider5Layers = list;
                    }
                    layers = cache.provider5Layers;
                    break;
                case 3:
                    if (cache.baseWithTransparentLayer == null) {
                        ArrayList list = cache.createBaseLayers();
                        u3.r_2 options = new u3.r_2();
                        options.f = true;
                        options.e = 7.0F;
                        options.a(providers.create(10));
                        options.g = 0.7F;
                        list.add(options);
                        cache.baseWithTransparentLayer = list;
                    }
                    layers = cache.baseWithTransparentLayer;
                    break;
                case 4:
                    if (cache.baseWithTransparentAndTopLayer == null) {
                        ArrayList list = cache.createBaseLayers();
                        u3.r_2 options = new u3.r_2();
                        options.f = true;
                        options.e = 7.0F;
                        options.a(providers.create(10));
                        options.g = 0.7F;
                        list.add(options);
                        u3.r_2 topOptions = new u3.r_2();
                        topOptions.f = false;
                        topOptions.e = 8.0F;
                        topOptions.a(providers.create(13));
                        list.add(topOptions);
                        cache.baseWithTransparentAndTopLayer = list;
                    }
                    instance.ensureMinZoom();
                    layers = cache.baseWithTransparentAndTopLayer;
                    break;
                case 5:
                    if (cache.alternateBase == null) {
                        cache.alternateBase = cache.createAlternateBaseLayers();
                    }
                    layers = cache.alternateBase;
                    break;
                case 6:
                    if (cache.alternateWithExtraLayer == null) {
                        ArrayList list = cache.createAlternateBaseLayers();
                        u3.r_2 options = new u3.r_2();
                        options.f = false;
                        options.e = 4.0F;
                        options.a(providers.create(11));
                        list.add(options);
                        cache.alternateWithExtraLayer = list;
                    }
                    instance.ensureMinZoom();
                    layers = cache.alternateWithExtraLayer;
                    break;
                case 7:
                    if (cache.provider8Layers == null) {
                        ArrayList list = new ArrayList<>();
                        u3.r_2 options = new u3.r_2();
                        options.f = true;
                        options.e = 3.0F;
                        options.a(providers.create(8));
                        list.add(options);
                        cache.provider8Layers = list;
                    }
                    layers = cache.provider8Layers;
                    break;
                case 8:
                    if (cache.provider9Layers == null) {
                        ArrayList list = new ArrayList<>();
                        u3.r_2 options = new u3.r_2();
                        options.f = true;
                        options.e = 3.0F;
                        options.a(providers.create(9));
                        list.add(options);
                        cache.provider9Layers = list;
                    }
                    layers = cache.provider9Layers;
                    break;
                case 9:
                    if (cache.provider10Layers == null) {
                        u3.r_2 options = new u3.r_2();
                        options.f = true;
                        options.e = 7.0F;
                        options.a(providers.create(10));
                        cache.provider10Layers = Collections.singletonList(options);
                    }
                    layers = cache.provider10Layers;
                    break;
                // The default covers ordinal 1 and any ordinal without its own case.
                default:
                    if (cache.baseOnly == null) {
                        cache.baseOnly = cache.createBaseLayers();
                    }
                    layers = cache.baseOnly;
                    break;
            }
        } else {
            if (cache.baseWithTopLayer == null) {
                ArrayList list = cache.createBaseLayers();
                u3.r_2 options = new u3.r_2();
                options.f = false;
                options.e = 5.0F;
                options.a(providers.create(13));
                list.add(options);
                cache.baseWithTopLayer = list;
            }
            // Ordinal 0 adds provider 13 as a top layer. The zoom is raised to at least 12 before
            // it is shown.
            instance.ensureMinZoom();
            layers = cache.baseWithTopLayer;
        }

        // Add the new tile overlays to the map.
        for (u3.r_2 options : (List<u3.r_2>) layers) {
            a2.w_2 map = this.map;
            u3.q_2 overlay;
            try {
                v6.o_2.i(options, "TileOverlayOptions must not be null.");
                k3.a_2 delegate = (t3.o_2) map.d;
                Parcel data = delegate.k();
                p3.n_2.c(data, options);
                Parcel reply = delegate.i(data, 13);
                IBinder binder = reply.readStrongBinder();
                int ignored = p3.i_2.b;
                overlay = null;
                p3.j_2 overlayDelegate;
                // A null binder gives a null overlay, and that null is still added to the overlay
                // list.
                if (binder == null) {
                    overlayDelegate = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileOverlayDelegate");
                    if (localInterface instanceof p3.j_2) {
                        overlayDelegate = (p3.j_2) localInterface;
                    } else {
                        overlayDelegate = new p3.h_2(binder);
                    }
                }
                reply.recycle();
                if (overlayDelegate != null) {
                    overlay = new u3.q_2(overlayDelegate);
                }
            } catch (RemoteException e) {
                throw new androidx.fragment.app.w_2(e);
            }
            overlays.add(overlay);
        }

        // The chosen type is persisted, so callers do not need to store it again. The scale bar
        // follows the type's dark setting.
        mapType = type;
        scaleBar.setDarkMode(type.isDark());
        MapType current = mapType;
        SharedPreferences.Editor editor = AppPreferences.preferences.edit();
        editor.putInt("maptype", current.ordinal());
        editor.apply();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The camera is saved on every pause, because zoomIn and zoomOut do not save it
        // themselves.
        saveCameraPosition();
        Log2.log(1, "onPause()");
    }

    public void zoomOut(View v) {
        a2.w_2 map = this.map;
        y_2 cameraUpdate;
        try {
            k3.a_2 factory = s3.n_2.B();
            Parcel reply = factory.i(factory.k(), 2);
            g3.a_2 wrapped = g3.b_2.i(reply.readStrongBinder());
            reply.recycle();
            cameraUpdate = new y_2(wrapped);
        } catch (RemoteException e) {
            throw new androidx.fragment.app.w_2(e);
        }
        map.E(cameraUpdate);
    }

    public void zoomIn(View v) {
        a2.w_2 map = this.map;
        y_2 cameraUpdate;
        try {
            k3.a_2 factory = s3.n_2.B();
            Parcel reply = factory.i(factory.k(), 1);
            g3.a_2 wrapped = g3.b_2.i(reply.readStrongBinder());
            reply.recycle();
            cameraUpdate = new y_2(wrapped);
        } catch (RemoteException e) {
            throw new androidx.fragment.app.w_2(e);
        }
        map.E(cameraUpdate);
    }

    public void changeLayer(View v) {
        Log2.log(2, "Map selector");
        mapSelectorDialog.e0(l(), "MapSelector");
    }

    public final void showMeasuringTools() {
        Log2.log(2, "Show measure in map");
        // The measuring tools help text is shown only the first time. The flag is set before the
        // message appears.
        if(!AppPreferences.preferences.getBoolean("information_measuringtools", false)) {
            Activity activity = MapsActivity.instance;
            String title = activity.getString(R.string.measuringtools);
            String description = activity.getString(R.string.information_measuringtools);

            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putBoolean("information_measuringtools", true);
            editor.apply();

            InformationManager.showMessage(title, description);
        }

        MeasureController tools = measuringTools;
        x_2 buttons = tools.buttonGroup;
        ((ImageButton) buttons.b).setSelected(false);
        buttons.n((ImageButton) buttons.b);
        tools.measuring = false;
        Log2.log(2, "Measurement aborted");
        Measurement measurement = tools.measurement;
        if (measurement != null) {
            measurement.clear();
        }
        tools.setMode(1);
        MapsActivity.instance.findViewById(R.id.measuringtools_layout).setVisibility(View.VISIBLE);
    }

    /**
     * This holds the most recently created activity. It is assigned in onCreate and used by
     * helpers throughout the app.
     */
    public static MapsActivity instance;

}
