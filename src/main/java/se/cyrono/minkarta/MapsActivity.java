/*
 * Runs the main map screen. onCreate sets up preferences, the analytics tracker, cache clearing
 * after an update, Google Play services checks, map registration, dialogs, notification channels
 * and the toolbar. It also stores the activity in the static instance field that other methods
 * read. handleIntent routes incoming intents to the map: shared place links, GPX documents,
 * offline-area notifications and pushed messages. Camera state goes to default SharedPreferences
 * through saveCameraPosition and comes back through restoreCameraPosition, while setMapType swaps
 * the tile overlays and stores the chosen layer. Several camera and overlay calls write arguments
 * into a BaseProxy parcel, read a binder back, and rethrow RemoteException as unchecked
 * RuntimeRemoteException.
 */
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
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import timber.log.Timber;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import compat.ChannelFactory;

import app.dispatch.OfflineAreaMenuCallback;
import app.signature.CallbackDispatcher;
import app.preference.BookmarkStore;
import app.splash.CompatSplashScreen;
import app.splash.FunctionDispatcher;
import app.splash.SplashScreenBase;
import camera.CameraUpdates;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import delegates.ParcelHelper;
import ipc.proxy.BaseProxy;
import mapdelegate.OverlayDelegate;
import mapmodel.MapMarker;
import mapmodel.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import maps.listeners.MapReadyRelay;
import app.dispatch.y_2;

import gpxdata.Gpx;
import gpxdata.GpxRoute;
import gpxdata.GpxTrack;
import gpxdata.GpxWaypoint;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Objects;
import java.util.stream.Stream;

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


import tallafen.MapDialog;
import tallafen.GpsDisabledDialogFragment;
import tallafen.InvalidTokenDialogFragment;
import tallafen.MapSelectorDialog;
import tallafen.OfflineAreasDialog;
import tallafen.SortHelpDialogFragment;
import tallafen.TrackerDialogFragment;

import measure.MeasureController;
import measure.MeasureTool;
import measure.MeasureToolbar;

import notices.MessageIndexer;
import se.cyrono.minkarta.information.InformationMessage;

import layers.MapLayer;
import offline.MapTypeCache;
import offline.dao.DownloadedArea;
import offline.dao.DownloadRepository;
import offline.dao.OfflineStore;

import app.offline.OfflineMapViewModel;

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

/**
 * The activity is its own map-ready, camera and navigation-drawer listener. The map field stays
 * null until the map is handed to it, so methods that touch map need it set first.
 */
public class MapsActivity extends AppCompatActivity implements GoogleMap.OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMapLoadedCallback, NavigationView.OnNavigationItemSelectedListener {

    public MapSelectorDialog mapSelectorDialog;
    public GoogleMap map;
    /**
     * Default layer until onResume reads the stored "maptype" ordinal; setMapType replaces it
     * after the overlays are swapped.
     */
    public MapLayer mapType = MapLayer.TOPOWEBB;
    /**
     * Overlays currently on the map; setMapType removes each one and clears the list before adding
     * the new layer's overlays.
     */
    public final ArrayList tileOverlays = new ArrayList<>();
    public BookmarkStore eventQueue;
    public LMLocation location;
    public OfflineMapViewModel viewModel;
    public OfflineStore searchController;
    /**
     * Looked up in onCreate after the layout is set. onStart, the camera callbacks and setMapType
     * use it, so they need onCreate to have run.
     */
    public ScaleBarView scaleBar = null;
    public InvalidTokenDialogFragment invalidTokenDialog = null;
    public MapDialog mapDialog = null;
    public BookmarkStore searchTaskQueue;
    public MeasureController measuringTools;
    public InformationManager informationManager;
    public MapMarker sharedLinkMarker;
    /**
     * Latitude 55 to 70 and longitude 10.5 to 24.5; restoreCameraPosition only reuses a stored
     * position that falls inside this box.
     */
    public static final LatLngBounds SWEDEN_BOUNDS = new LatLngBounds(new LatLng(55d, 10.5d),
            new LatLng(70d, 24.5d));
    public ConnectionHandler connectionHandler;

    public boolean initialized = false;
    public GpsDisabledDialogFragment dialog = null;
    /**
     * Keeps each layer's list of overlay options after its first build, so later switches to that
     * layer reuse the same list.
     */
    public final MapTypeCache maptilesProviderCache = new MapTypeCache();
    /**
     * Stays null until getExecutor is first called.
     */
    public ThreadPoolExecutor executor = null;

    /**
     * Number of running loads behind the progress bar; incrementLoading raises it and
     * decrementLoading lowers it.
     */
    public int pendingTasks = 0;
    public TrackerDialogFragment trackerDialog = null;
    public SortHelpDialogFragment gpxDialog = null;
    public OfflineAreasDialog offlineDialog = null;

    /**
     * Enters area selection for an offline download. The selection footer shows and the layer
     * button and measuring tools hide. Then closing is set on viewModel.events before the size
     * estimate is refreshed; onCameraIdle refreshes it again after each camera move.
     */
    public final void showOfflineSelectArea() {
        OfflineAreaMenuCallback offlineMenu = viewModel.events;

        instance.findViewById(R.id.offline_select_area_footer).setVisibility(View.VISIBLE);
        instance.findViewById(R.id.layerButton).setVisibility(View.GONE);
        instance.findViewById(R.id.measuringtools_layout).setVisibility(View.GONE);
        offlineMenu.closing = true;
        offlineMenu.updateEstimatedSize();
    }

    public final void showOfflineMaps() {
        Log2.log(2, "Show offline maps");
        // One dialog instance is created on first use and shown again on later calls.
        if(offlineDialog == null) offlineDialog = new OfflineAreasDialog();
        offlineDialog.show(getSupportFragmentManager(), "Offline");
    }

    /**
     * Moves the camera to fit the bounds and stores the new camera. Tracking is stopped and its
     * state refreshed first, and null bounds throw NullPointerException before any transaction is
     * sent.
     */
    public final void zoomToBounds(LatLngBounds bounds) {
        location.stopTracking();
        location.refreshTrackingState();
        GoogleMap map = this.map;
        if(bounds == null) {
            throw new NullPointerException("bounds must not be null");
        } else {
            IObjectWrapper cameraUpdate;
            // Builds the camera update: the bounds and then the int 100 go into a parcel sent to
            // the CameraUpdates factory with code 10. The strong binder in the reply is wrapped as
            // an IObjectWrapper, and the reply is recycled once read.
            try {
                BaseProxy factory = CameraUpdates.factory();
                Parcel data = factory.obtainData();
                ParcelHelper.writeTyped(data, bounds);
                data.writeInt(100);
                Parcel reply = factory.transactForReply(data, 10);
                cameraUpdate = IObjectWrapper.asInterface(reply.readStrongBinder());
                reply.recycle();
                // A reply without a binder gives null here, which stops the move with a
                // NullPointerException.
                Objects.requireNonNull(cameraUpdate);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            // The wrapped update is written as an interface into a parcel from the map's delegate
            // and sent with code 4.
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                BaseProxy delegate = map.delegate;
                Parcel data = delegate.obtainData();
                ParcelHelper.writeInterface(data, cameraUpdate);
                delegate.transact(data, 4);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            // The position is written right after the transaction, so the stored camera is
            // whatever the map reports at that moment.
            saveCameraPosition();
        }
    }

    /**
     * Raises the zoom to 12 at the same target when it is lower, animating the change. At zoom 9.5
     * the camera animates to 12; at 12 or above nothing happens. setMapType calls this for
     * ordinals 0, 4 and 6, and map must be set.
     */
    public final void ensureMinZoom() {
        if(this.map.getCameraPosition().zoom < 12f) {
            LatLng target = map.getCameraPosition().target;
            this.map.animateCamera(CameraUpdates.newLatLngZoom(target, 12f));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            // Handle Splash Screen
            (Build.VERSION.SDK_INT >= 31 ? new CompatSplashScreen(this) : new SplashScreenBase(this)).applySplashScreen();
            // The splash screen is set up before this call: API 31 and up use CompatSplashScreen,
            // older releases SplashScreenBase.
            super.onCreate(savedInstanceState);

            // Set before the rest of setup, which reads MapsActivity.instance, for example for the
            // cache directory below.
            instance = this;

            // PLANT A Timber.
            Timber.Forest.plant(new Timber.DebugTree());

            // Default shared preferences.
            Context appContext = getApplicationContext();
            // The preferences must be assigned before the tracker and every later read of
            // AppPreferences.preferences.
            AppPreferences.preferences = PreferenceManager.getDefaultSharedPreferences(appContext);

            // Set up the tracker.
            Context context = getApplicationContext();
            // Log2.tracker is static, so a recreated activity reuses the existing tracker and
            // skips this block, including the opt-out read.
            if (Log2.tracker == null) {
                TrackerBuilder builder = new TrackerBuilder();
                Matomo appInfo = Matomo.getInstance(context);
                if (builder.applicationBaseUrl == null) {
                    String packageName = appInfo.getContext().getPackageName();
                    builder.applicationBaseUrl = String.format("https://%s/", packageName);
                }
                Log2.tracker = new Tracker(appInfo, builder);

                Tracker tracker = Log2.tracker;
                // The opt-out comes from the "optout" preference and defaults to false, so
                // tracking stays on until the user opts out.
                boolean optout = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("optout", false);
                tracker.setOptOut(optout);
            }

            // Compared with the stored "latest_version", default 1. A stored 150 gives 162 > 150,
            // so the cache is emptied and 162 stored; on the next start 162 > 162 is false and
            // nothing is cleared.
            int latest_version = 162;

            // Empty application caches after an update.
            if (latest_version > AppPreferences.preferences.getInt("latest_version", 1)) {
                File cache_directory = new File(instance.getApplicationContext().getCacheDir(), "MinKartaCache");
                // Only files directly inside the directory are deleted; a failed delete, such as
                // of a non-empty subdirectory, is only logged.
                if (cache_directory.exists() && cache_directory.isDirectory() && cache_directory.canWrite()) {
                    for (File f : Objects.requireNonNull(cache_directory.listFiles())) {
                        if (!f.delete()) {
                            Log2.log(4, "Could not delete file from cache");
                        }
                    }
                }

                // The new version is written even when the directory was missing or some file
                // could not be deleted.
                SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                editor.putInt("latest_version", latest_version);
                editor.apply();
            }

            // Check Google Play Services.
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);

            // Zero means services are available. Any other code is logged and leads to one of the
            // two dialogs, and setup continues below either way.
            if (resultCode != 0) {
                Log2.log(4, "Google play services: " + apiAvailability.getErrorString(resultCode));

                boolean isResolvable;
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
                // Resolvable codes get the library's own error dialog with request code 1256;
                // other codes get a dialog whose OK button finishes the activity.
                if (isResolvable) {
                    apiAvailability.getErrorDialog(this, resultCode, 1256, null).show();
                } else {
                    final String message = apiAvailability.getErrorString(resultCode);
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
                // Runs unless "show_status_bar" is true; a window feature has to be requested
                // before setContentView.
                supportRequestWindowFeature(1);
                getWindow().setFlags(1024, 1024);
            }

            // Layout XML.
            setContentView(R.layout.activity_maps);

            // Map fragment.
            final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // The map is registered for by hand and only on the main thread; a call from any other
            // thread gets IllegalStateException.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                t_2 holder = mapFragment.X;
                s_2 mapHandle = holder.a;
                // When holder.a is set, a MapReadyRelay wrapping this activity is sent through its
                // proxy with code 12; otherwise this activity is added to holder.h.
                if (mapHandle != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        BaseProxy remote = mapHandle.b;
                        MapReadyRelay onMapReadyCallback = new MapReadyRelay(this);
                        Parcel parcel = remote.obtainData();
                        ParcelHelper.writeInterface(parcel, onMapReadyCallback);
                        remote.transact(parcel, 12);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                } else {
                    holder.h.add(this);
                }
            } else {
                throw new IllegalStateException("getMapAsync must be called on the main thread.");
            }

            // Other settings.
            location = new LMLocation(this);
            // Found only after setContentView has inflated the layout.
            scaleBar = (ScaleBarView) findViewById(R.id.scaleBar);
            mapSelectorDialog = new MapSelectorDialog();
            searchTaskQueue = new BookmarkStore(11);
            searchController = new OfflineStore(6);
            measuringTools = new MeasureController();
            informationManager = new InformationManager();
            // ViewModelProvider keeps this view model across configuration recreation, while the
            // other objects here are built anew on each onCreate.
            viewModel = new ViewModelProvider(this).get(OfflineMapViewModel.class);
            connectionHandler = new ConnectionHandler();
            // From here on connectionHandler follows this activity's lifecycle events.
            getLifecycle().addObserver(connectionHandler);

            // Enable notification channels.
            Context context2 = this.getApplicationContext();

            NotificationManager notificationManager = (NotificationManager) context2.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26, so older releases skip this. Both
            // channels get descriptions and are registered in one createNotificationChannels call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannels.noOp();
                String offlineChannelId = context2.getString(R.string.offline_notification_channel_id);
                String offlineChannelName = context2.getString(R.string.offline_notification_channel_name);
                NotificationChannel channel1 = ChannelFactory.create(offlineChannelId, offlineChannelName);

                NotificationChannels.noOp();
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
            setSupportActionBar(topAppBar);
            topAppBar.setBackgroundColor(Color.parseColor("#2D7CAD"));
            topAppBar.setTitleTextColor(Color.WHITE);
            // The navigation button opens the drawer found as the parent of nav_view, so the
            // layout needs nav_view directly inside a DrawerLayout.
            topAppBar.setNavigationOnClickListener(v ->
                    ((DrawerLayout) findViewById(R.id.nav_view).getParent()).openDrawer(GravityCompat.START));

            // Privacy policy
            if(AppPreferences.preferences.getBoolean("show_privacy_policy", true)) {
                // The flag is cleared before the dialog shows, so the privacy dialog appears on
                // the first start only, however it is closed.
                SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                editor.putBoolean("show_privacy_policy", false);
                editor.apply();
                if(trackerDialog == null) trackerDialog = new TrackerDialogFragment();
                trackerDialog.show(getSupportFragmentManager(), "TrackerDialog");
            }

            // Permission for notification.
            ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
            // The launcher is registered on every onCreate, because registerForActivityResult must
            // run before the activity is started. The permission is only requested on API 33 and
            // up, when not yet granted and when no rationale is due.
            FunctionDispatcher callback = new FunctionDispatcher(22);
            ActivityResultLauncher<String> launcher = registerForActivityResult(contract, callback);
            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.POST_NOTIFICATIONS) != 0) {
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.POST_NOTIFICATIONS)) {
                    launcher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the top bar menu and hands its SearchView to searchController, which keeps it
        // in searchView. The view starts iconified and gets y_2(21, search) as its query text
        // listener.
        OfflineStore search = searchController;
        MapsActivity activity = MapsActivity.instance;
        activity.getMenuInflater().inflate(R.menu.top_app_bar, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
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
        // Location starts when request 1234 returns with the first or second result granted, and
        // the tracking mode is then saved. Other request codes and denials change nothing.
        if(requestCode == 1234 && grantResults.length > 0
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            location.locationReady = true;
            location.start();

            AppPreferences.saveTrackingMode(location.trackingMode);
            Log2.log(3, "Permission granted");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The stored ordinal defaults to 1 and falls back to 1 when it reaches
        // MapLayer.values().length. Only the field changes here; no overlays are swapped.
        int mapTypeIndex = AppPreferences.preferences.getInt("maptype", 1);
        if(mapTypeIndex >= MapLayer.values().length) mapTypeIndex = 1;
        mapType = MapLayer.values()[mapTypeIndex];

        // The camera is restored only once the map exists.
        if(map != null) {
            restoreCameraPosition();
        }

        Log2.log(1, "onResume()");
    }

    @Override
    public final void onStart(){
        super.onStart();
        // The scale bar becomes INVISIBLE and keeps its space in the layout, while hidden zoom
        // buttons become GONE and free theirs. The scale bar defaults to shown, the zoom buttons
        // to hidden.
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

    /**
     * The first call creates a fixed pool of 10 threads; later calls return the same pool. The
     * cast holds because Executors.newFixedThreadPool returns a ThreadPoolExecutor.
     */
    public final ThreadPoolExecutor getExecutor() {
        if(executor == null) executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);
        return executor;
    }

    /**
     * Checks three cases in order: a VIEW intent with data, then a "UUID" extra, then any other
     * extras. Only the first that matches runs.
     */
    public final void handleIntent(Intent intent) {
        Uri intentData = intent.getData();
        String targetId = intent.getStringExtra("UUID");

        if(Intent.ACTION_VIEW.equals(intent.getAction()) && intentData != null) {
            // Only links on these two hosts whose first path segment is "plats", in any letter
            // case, are handled; other paths on them are ignored.
            if("maps.example".equals(intentData.getHost()) ||
                    "maps-test.example".equals(intentData.getHost())) {
                List<String> segments = intentData.getPathSegments();
                FavoriteLink fl = new FavoriteLink(intentData);
                if(segments.size() > 0 && segments.get(0).equalsIgnoreCase("plats")) {
                    // A valid link does nothing while map is still null; a link without a position
                    // shows the invalid-link alert.
                    if(fl.hasPosition) {
                        Log2.log(2, "App opened from shared link");

                        if (map != null) {
                            // Zoom and move to the position given in the url.
                            map.animateCamera(CameraUpdates.newLatLngZoom(fl.position, fl.zoom));
                            saveCameraPosition();
                            // The link's layer replaces the current one and its ordinal is stored
                            // under "maptype".
                            if (fl.layer != null) {
                                setMapType(fl.layer);
                                MapLayer maptype = mapType;
                                SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                                editor.putInt("maptype", maptype.ordinal());
                                editor.apply();
                            }

                            // Add a marker to the given position.
                            if(sharedLinkMarker == null) {
                                // One marker serves all shared links. The first link adds it with
                                // hue 120 and the tag "SharedLinkMarker"; later links relabel and
                                // move it and make it visible again.
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.title = fl.name;
                                markerOptions.snippet = fl.category;
                                markerOptions.position(fl.position);
                                markerOptions.icon = BitmapDescriptorFactory.defaultMarker(120f);
                                sharedLinkMarker = map.addMarker(markerOptions);
                                sharedLinkMarker.setTag("SharedLinkMarker");
                            } else {
                                sharedLinkMarker.setTitle(fl.name);
                                sharedLinkMarker.setSnippet(fl.category);
                                sharedLinkMarker.setPosition(fl.position);
                                sharedLinkMarker.setVisible(true);
                            }
                            // The info window opens for both a new and a reused marker.
                            sharedLinkMarker.showInfoWindow();
                        }
                    } else {
                        Log2.log(4, "Invalid link opened: " + intentData);
                        InformationManager.showAlert(getString(R.string.invalid_link_title), getString(R.string.invalid_link));
                    }
                }
            } else {
                // Other VIEW intents are handled only when their MIME type is application/gpx+xml.
                String extension = intent.getType();
                if("application/gpx+xml".equals(extension)) {
                    Uri uri = intent.getData();
                    Future<?> future = MapsActivity.instance.getExecutor().submit(new UriDocumentLoader(uri));
                    // The document is waited for on the executor, not on the UI thread, and what it
                    // holds is then shown on the UI thread.
                    MapsActivity.instance.getExecutor().execute(() -> {
                        try {
                            // A null result counts as a failed load and is reported on the UI
                            // thread.
                            Gpx gpx = (Gpx) future.get();
                            runOnUiThread(() -> {
                                if(gpx == null) {
                                    InformationManager.showAlert("Fel vid laddning", "Kunde inte ladda GPX-fil.");
                                } else {
                                    List<GpxWaypoint> wpts = gpx.waypoints;
                                    List<GpxTrack> trks = gpx.tracks;
                                    List<GpxRoute> rtes = gpx.routes;
                                    // Content outside Sweden is refused. Inside it, exactly one
                                    // waypoint and nothing else adds that waypoint, and exactly
                                    // one track or one route alone is added with the metadata
                                    // name. Every other mix, such as two waypoints and a track,
                                    // opens MapDialog(2, gpx).
                                    if(GpxTools.isInsideSweden(gpx)) {
                                        if(wpts.size() == 1 && trks.size() == 0 && rtes.size() == 0) {
                                            GpxTools.AddWaypoint(wpts.get(0));
                                        } else if(wpts.size() == 0 && trks.size() == 1 && rtes.size() == 0) {
                                            GpxTools.AddTrk(trks.get(0), gpx.metadata.name);
                                        } else if(wpts.size() == 0 && trks.size() == 0 && rtes.size() == 1) {
                                            GpxTools.AddRte(rtes.get(0), gpx.metadata.name);
                                        } else {
                                            new MapDialog(2, gpx).show(MapsActivity.instance.getSupportFragmentManager(), "GPXDialog");
                                        }
                                    } else {
                                        InformationManager.showAlert("Ogiltig utbredning", "Innehållet måste vara inom Sverige.");
                                    }
                                }
                            });
                        } catch (InterruptedException | ExecutionException e) {
                            // A load that throws is reported as a failed load.
                            e.printStackTrace();
                            InformationManager.showAlert("Fel vid laddning", "Kunde inte ladda GPX-fil.");
                        }
                    });
                }
            }
        } else if (targetId != null) {
            // The area for the "UUID" extra is fetched on the executor, and this thread waits for
            // it with get(). Any failure leaves area null, and the intent is then ignored.
            DownloadRepository downloadRepository = viewModel.manager;
            DownloadedArea area;
            try {
                area = (DownloadedArea) MapsActivity.instance.getExecutor()
                        .submit(new RepositoryTask(downloadRepository, 1, targetId)).get();
            } catch (Exception e) {
                e.printStackTrace();
                area = null;
            }

            if(area != null) {
                // A downloaded area is shown; one not yet downloaded goes to
                // viewModel.retryDownload.
                if(area.downloaded) {
                    Resources resources = getResources();
                    int width = resources.getDisplayMetrics().widthPixels;
                    int height = resources.getDisplayMetrics().heightPixels;

                    // The padding is a tenth of the smaller screen side, so 1080 by 2340 pixels
                    // gives 108.
                    int padding = (int) (Math.min(width, height) * 0.1);
                    viewModel.setShowOfflineMaps(true);
                    GoogleMap map = this.map;
                    LatLngBounds bounds = area.getBounds();
                    IObjectWrapper cameraUpdate;
                    // Built as in zoomToBounds, but the parcel carries the bounds, width, height
                    // and padding and is sent with code 11.
                    try {
                        BaseProxy factory = CameraUpdates.factory();
                        Parcel data = factory.obtainData();
                        ParcelHelper.writeTyped(data, bounds);
                        data.writeInt(width);
                        data.writeInt(height);
                        data.writeInt(padding);
                        Parcel reply = factory.transactForReply(data, 11);
                        cameraUpdate = IObjectWrapper.asInterface(reply.readStrongBinder());
                        reply.recycle();
                        Objects.requireNonNull(cameraUpdate);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        BaseProxy delegate = map.delegate;
                        Parcel data = delegate.obtainData();
                        ParcelHelper.writeInterface(data, cameraUpdate);
                        delegate.transact(data, 4);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    saveCameraPosition();
                } else {
                    viewModel.retryDownload(area);
                }
            }
        } else if(intent.getExtras() != null) {
            // Message fields come from the extras "titel", "text", "type", "start" and "end"; a
            // missing "type" counts as 0.
            InformationMessage m = new InformationMessage(intent.getStringExtra("titel"), null,
                    intent.getStringExtra("text"), intent.getIntExtra("type", 0),
                    intent.getStringExtra("start"), intent.getStringExtra("end"));
            // The current local time in the default time zone, for comparison with the message
            // end.
            ZonedDateTime now = ZonedDateTime.of(LocalDateTime.now(), ZoneId.of(TimeZone.getDefault().getID()));
            // A message counts as important when it has non-empty text, type 1 and an end after
            // now. It is then added to informationManager.messages and saved, and every default
            // and pushed message is passed to MessageIndexer(0).
            boolean isImportant = m.text != null && m.text.length() > 0 && m.type == 1 && m.end.isAfter(now);
            if(isImportant) {
                InformationManager manager = informationManager;
                ArrayList pushMessages = manager.messages;
                pushMessages.add(m);
                manager.saveMessages();
                Stream.concat(manager.defaultMessages.stream(), pushMessages.stream())
                        .forEach(new MessageIndexer(0));
            } else if(m.type == 0 && Objects.requireNonNullElse(m.text, "").length() > 0) {
                m.show();
            }
        }

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered through onNewIntent take the same route as handleIntent.
        handleIntent(intent);
    }

    public final void incrementLoading() {
        // The bar is shown on the UI thread while the counter rises on the calling thread; each
        // call needs a matching decrementLoading.
        runOnUiThread(() -> findViewById(R.id.progressbar).setVisibility(View.VISIBLE));
        pendingTasks++;
    }

    public final void decrementLoading() {
        // Hides the progress bar that searches and lookups show (UiTask 2) once the counter falls
        // below 1. The counter is then reset to 0, so extra decrements never leave it negative.
        if(--pendingTasks < 1) {
            // Two started loads make 2. The first decrement leaves 1 and the bar stays; the second
            // reaches 0 and hides it.
            runOnUiThread(() -> findViewById(R.id.progressbar).setVisibility(View.GONE));
            pendingTasks = 0;
        }
    }

    public final void showInfoDialog(String title, String message) {
        // The OK button is a negative button whose handler does nothing; clicking it only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.ok, (dialog, which) -> {});
        builder.show();
    }

    /** A tile server that fails shows the server-problem dialog. */
    public final void onTileServerError() {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so this can be called from any thread.
        runOnUiThread(new ui.UiTask(this, 5));
    }

    /** A measurement's info window brings the measuring tools back. */
    public final void onMeasureInfoWindowClick() {
        findViewById(R.id.measuringtools_layout).setVisibility(View.VISIBLE);
    }

    /** After a download is started, the area selection ends and the list of offline areas shows its progress. */
    public final void refreshDownloads() {
        viewModel.events.hideSelectAreaFooter();
        showOfflineMaps();
    }

    public final void showInvalidTokenDialog() {
        Log2.log(4, "Invalid token in app");
        // The dialog instance is reused. The tag check keeps a second copy from showing while one
        // is still held by the fragment manager.
        if(invalidTokenDialog == null)
            invalidTokenDialog = new InvalidTokenDialogFragment();

        if(getSupportFragmentManager().findFragmentByTag("InvalidToken") == null)
            invalidTokenDialog.show(getSupportFragmentManager(), "InvalidToken");
    }

    public final void restoreCameraPosition(){
        // Needs map set; onResume checks that before calling.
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
                // For SWEDEN_BOUNDS west 10.5 is below east 24.5, so the plain range test applies.
                // (59.3, 18.1) is inside, while (48.8, 2.3) already fails on latitude 48.8 < 55.
                if (west <= east ? (west <= longitude && longitude <= east) : (west <= longitude || longitude <= east)) {
                    inside = true;
                }
            }
        }

        // A position outside the box is replaced by a fixed fallback and written back as floats
        // under "latitude" and "longitude".
        if (!inside) {
            lastPosition = new LatLng(60.666378021240234, 17.132566452026367);
            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putFloat("latitude", (float) lastPosition.latitude);
            editor.putFloat("longitude", (float) lastPosition.longitude);
            editor.apply();
        }

        // Read again after the possible write. apply() updates the in-memory preferences at once,
        // so a read right after it sees the written values.
        lastPosition = AppPreferences.getLastPosition();
        // Missing values fall back to zoom 5.7 with no tilt and no bearing.
        float lastZoom = AppPreferences.preferences.getFloat("lastzoom", 5.7f),
                lastTilt = AppPreferences.preferences.getFloat("lasttilt", 0f),
                lastBearing = AppPreferences.preferences.getFloat("lastbearing", 0f);

        CameraPosition lastState = new CameraPosition(lastPosition, lastZoom, lastTilt, lastBearing);
        // moveCamera jumps to the position without animation.
        map.moveCamera(CameraUpdates.newCameraPosition(lastState));
    }

    public final void saveCameraPosition(){
        // Does nothing while map is null. Latitude and longitude are narrowed from double to
        // float, which keeps about seven significant digits, so 59.3293235 comes back as about
        // 59.32932.
        if(map != null){
            float lastZoom = map.getCameraPosition().zoom;
            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putFloat("lastzoom", lastZoom);
            editor.apply();

            LatLng latLng = map.getCameraPosition().target;
            editor = AppPreferences.preferences.edit();
            editor.putFloat("latitude", (float) latLng.latitude);
            editor.putFloat("longitude", (float) latLng.longitude);
            editor.apply();

            float lastTilt = map.getCameraPosition().tilt;
            editor = AppPreferences.preferences.edit();
            editor.putFloat("lasttilt", lastTilt);
            editor.apply();

            float lastBearing = map.getCameraPosition().bearing;
            editor = AppPreferences.preferences.edit();
            editor.putFloat("lastbearing", lastBearing);
            editor.apply();
        }
    }

    /**
     * Removes every current overlay, then looks up or builds the option list for the layer's
     * ordinal and adds an overlay for each option. Last, it records and stores the layer. Needs
     * map and scaleBar set.
     */
    public final void setMapType(MapLayer type) {
        ArrayList overlays = tileOverlays;

        // Remove the current tile overlays.
        for (TileOverlay overlay : (ArrayList<TileOverlay>) overlays) {
            // Each overlay is removed through its own delegate with an empty parcel and code 1.
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                BaseProxy overlayDelegate = overlay.delegate;
                overlayDelegate.transact(overlayDelegate.obtainData(), 1);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
        overlays.clear();

        // Tile overlay options for the chosen map type, built once and cached.
        MapTypeCache cache = maptilesProviderCache;
        // Each branch builds its list once and keeps it in the cache. createBaseLayers and
        // createAlternateBaseLayers return the list that a branch then extends with its own
        // options.
        int ordinal = type.ordinal();
        TileProviderFactory providers = cache.tileProviders;
        List layers;
        // Ordinal 0 is handled in the else branch: the base layers plus provider 13 at z-index 5,
        // without fade, with the zoom raised to at least 12.
        if (ordinal != 0) {
            switch (ordinal) {
                // Ordinals 2, 7 and 8 each use one fading overlay at z-index 3, from providers 5,
                // 8 and 9.
                case 2:
                    if (cache.provider5Layers == null) {
                        ArrayList list = new ArrayList<>();
                        TileOverlayOptions options = new TileOverlayOptions();
                        options.fadeIn = true;
                        options.zIndex = 3.0F;
                        options.tileProvider(providers.getProvider(5));
                        list.add(options);
                        cache.provider5Layers = list;
                    }
                    layers = cache.provider5Layers;
                    break;
                // Ordinal 3 adds provider 10 at z-index 7 with transparency 0.7 over the base
                // layers. Ordinal 4 adds the same plus provider 13 at z-index 8 without fade, and
                // raises the zoom; from zoom 10 the camera animates to 12.
                case 3:
                    if (cache.baseWithTransparentLayer == null) {
                        ArrayList list = cache.createBaseLayers();
                        TileOverlayOptions options = new TileOverlayOptions();
                        options.fadeIn = true;
                        options.zIndex = 7.0F;
                        options.tileProvider(providers.getProvider(10));
                        options.transparency = 0.7F;
                        list.add(options);
                        cache.baseWithTransparentLayer = list;
                    }
                    layers = cache.baseWithTransparentLayer;
                    break;
                case 4:
                    if (cache.baseWithTransparentAndTopLayer == null) {
                        ArrayList list = cache.createBaseLayers();
                        TileOverlayOptions options = new TileOverlayOptions();
                        options.fadeIn = true;
                        options.zIndex = 7.0F;
                        options.tileProvider(providers.getProvider(10));
                        options.transparency = 0.7F;
                        list.add(options);
                        TileOverlayOptions topOptions = new TileOverlayOptions();
                        topOptions.fadeIn = false;
                        topOptions.zIndex = 8.0F;
                        topOptions.tileProvider(providers.getProvider(13));
                        list.add(topOptions);
                        cache.baseWithTransparentAndTopLayer = list;
                    }
                    instance.ensureMinZoom();
                    layers = cache.baseWithTransparentAndTopLayer;
                    break;
                // Ordinal 5 is the alternate base alone; ordinal 6 adds provider 11 at z-index 4
                // without fade and raises the zoom.
                case 5:
                    if (cache.alternateBase == null) {
                        cache.alternateBase = cache.createAlternateBaseLayers();
                    }
                    layers = cache.alternateBase;
                    break;
                case 6:
                    if (cache.alternateWithExtraLayer == null) {
                        ArrayList list = cache.createAlternateBaseLayers();
                        TileOverlayOptions options = new TileOverlayOptions();
                        options.fadeIn = false;
                        options.zIndex = 4.0F;
                        options.tileProvider(providers.getProvider(11));
                        list.add(options);
                        cache.alternateWithExtraLayer = list;
                    }
                    instance.ensureMinZoom();
                    layers = cache.alternateWithExtraLayer;
                    break;
                case 7:
                    if (cache.provider8Layers == null) {
                        ArrayList list = new ArrayList<>();
                        TileOverlayOptions options = new TileOverlayOptions();
                        options.fadeIn = true;
                        options.zIndex = 3.0F;
                        options.tileProvider(providers.getProvider(8));
                        list.add(options);
                        cache.provider8Layers = list;
                    }
                    layers = cache.provider8Layers;
                    break;
                case 8:
                    if (cache.provider9Layers == null) {
                        ArrayList list = new ArrayList<>();
                        TileOverlayOptions options = new TileOverlayOptions();
                        options.fadeIn = true;
                        options.zIndex = 3.0F;
                        options.tileProvider(providers.getProvider(9));
                        list.add(options);
                        cache.provider9Layers = list;
                    }
                    layers = cache.provider9Layers;
                    break;
                // Ordinal 9 is provider 10 alone and opaque, kept as an immutable single-element
                // list, which is only read below.
                case 9:
                    if (cache.provider10Layers == null) {
                        TileOverlayOptions options = new TileOverlayOptions();
                        options.fadeIn = true;
                        options.zIndex = 7.0F;
                        options.tileProvider(providers.getProvider(10));
                        cache.provider10Layers = Collections.singletonList(options);
                    }
                    layers = cache.provider10Layers;
                    break;
                // Ordinal 1 and any ordinal not listed get the base layers only.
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
                TileOverlayOptions options = new TileOverlayOptions();
                options.fadeIn = false;
                options.zIndex = 5.0F;
                options.tileProvider(providers.getProvider(13));
                list.add(options);
                cache.baseWithTopLayer = list;
            }
            instance.ensureMinZoom();
            layers = cache.baseWithTopLayer;
        }

        // Add the new tile overlays to the map.
        for (TileOverlayOptions options : (List<TileOverlayOptions>) layers) {
            // Each option is sent to the map delegate with code 13, and the binder in the reply
            // becomes the new overlay's delegate.
            GoogleMap map = this.map;
            TileOverlay overlay;
            try {
                Objects.requireNonNull(options, "TileOverlayOptions must not be null.");
                BaseProxy delegate = map.delegate;
                Parcel data = delegate.obtainData();
                ParcelHelper.writeTyped(data, options);
                Parcel reply = delegate.transactForReply(data, 13);
                IBinder binder = reply.readStrongBinder();
                // overlay stays null when the reply carries no binder.
                overlay = null;
                OverlayDelegate overlayDelegate;
                if (binder == null) {
                    overlayDelegate = null;
                } else {
                    // A binder living in this process returns its local OverlayDelegate; otherwise
                    // a new OverlayDelegate wraps the binder.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileOverlayDelegate");
                    if (localInterface instanceof OverlayDelegate) {
                        overlayDelegate = (OverlayDelegate) localInterface;
                    } else {
                        overlayDelegate = new OverlayDelegate(binder);
                    }
                }
                reply.recycle();
                if (overlayDelegate != null) {
                    overlay = new TileOverlay(overlayDelegate);
                }
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            overlays.add(overlay);
        }

        // mapType changes only after the new overlays are in place. The scale bar then follows the
        // layer's dark setting, and the ordinal is stored under "maptype", which onResume reads.
        mapType = type;
        scaleBar.setDarkMode(type.isDark());
        MapLayer current = mapType;
        SharedPreferences.Editor editor = AppPreferences.preferences.edit();
        editor.putInt("maptype", current.ordinal());
        editor.apply();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saving here pairs with restoreCameraPosition in onResume, so the camera comes back where
        // it was left.
        saveCameraPosition();
        Log2.log(1, "onPause()");
    }

    /**
     * Builds a camera update from an empty parcel sent to the factory with code 2 and animates the
     * map to it; the View argument is not read.
     */
    public void zoomOut(View v) {
        GoogleMap map = this.map;
        CameraUpdate cameraUpdate;
        try {
            BaseProxy factory = CameraUpdates.factory();
            Parcel reply = factory.transactForReply(factory.obtainData(), 2);
            IObjectWrapper wrapped = IObjectWrapper.asInterface(reply.readStrongBinder());
            reply.recycle();
            cameraUpdate = new CameraUpdate(wrapped);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        map.animateCamera(cameraUpdate);
    }

    /**
     * Same as zoomOut, but the factory is called with code 1.
     */
    public void zoomIn(View v) {
        GoogleMap map = this.map;
        CameraUpdate cameraUpdate;
        try {
            BaseProxy factory = CameraUpdates.factory();
            Parcel reply = factory.transactForReply(factory.obtainData(), 1);
            IObjectWrapper wrapped = IObjectWrapper.asInterface(reply.readStrongBinder());
            reply.recycle();
            cameraUpdate = new CameraUpdate(wrapped);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        map.animateCamera(cameraUpdate);
    }

    public void changeLayer(View v) {
        Log2.log(2, "Map selector");
        // The one selector dialog created in onCreate is shown on each call.
        mapSelectorDialog.show(getSupportFragmentManager(), "MapSelector");
    }

    public final void showMeasuringTools() {
        Log2.log(2, "Show measure in map");
        // Only the first call shows the measuring-tools notice; the "information_measuringtools"
        // flag stops it from showing again.
        if(!AppPreferences.preferences.getBoolean("information_measuringtools", false)) {
            Activity activity = MapsActivity.instance;
            String title = activity.getString(R.string.measuringtools);
            String description = activity.getString(R.string.information_measuringtools);

            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putBoolean("information_measuringtools", true);
            editor.apply();

            InformationManager.showNotice(title, description);
        }

        MeasureController tools = measuringTools;
        MeasureToolbar buttons = tools.toolbar;
        // The distance button is deselected and then passed to select, and measuring is set to
        // false. The current measurement, if any, is reset and mode 1 is set before the tools
        // layout shows.
        buttons.distanceButton.setSelected(false);
        buttons.select(buttons.distanceButton);
        tools.measuring = false;
        Log2.log(2, "Measurement aborted");
        MeasureTool measurement = tools.current;
        if (measurement != null) {
            measurement.reset();
        }
        tools.setMode(1);
        MapsActivity.instance.findViewById(R.id.measuringtools_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCameraMoveStarted(int reason) {
    }

    @Override
    public final void onCameraMove() {
        // Runs on each camera move, so the scale bar follows zoom changes while the camera is
        // moving.
        scaleBar.update(map.getCameraPosition());
    }

    /** The size estimate of an area being selected follows the visible region. */
    @Override
    public final void onCameraIdle() {
        scaleBar.update(map.getCameraPosition());
        viewModel.events.updateEstimatedSize();
    }

    @Override
    public final void onMapLoaded() {
        // Gives the scale bar its first values once the map has loaded, before any camera move.
        scaleBar.update(map.getCameraPosition());
    }

    /** The drawer's entries are handled by its menu callback. */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // A new CallbackDispatcher around nav_view is made for each selection and given a null
        // menu; its result is returned as the selection result.
        return new CallbackDispatcher(1, findViewById(R.id.nav_view)).onMenuItemSelected(null, item);
    }

    /**
     * Set in onCreate to the most recently created activity and read by methods here, such as
     * showOfflineSelectArea and setMapType, so onCreate must run before them.
     */
    public static MapsActivity instance;

}
