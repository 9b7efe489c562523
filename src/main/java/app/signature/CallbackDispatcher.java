/*
 * Routes many unrelated callbacks through one class: each instance stores a numeric tag choosing
 * its role and a delegate object that role casts and works on, so a caller must pair each tag with
 * the delegate type the matching method expects. Map marker popups build a position panel with
 * coordinates, property designations, and distance and bearing from the device's last location.
 * Navigation menu selections open dialogs, settings, help or the bundled legend PDF and then close
 * the drawer. Other methods delete stale pack files, send a work request across a binder, supply
 * the package name and create a singleton. Two static helpers accept a package only when its
 * single signing certificate equals one of the known certificates.
 */
package app.signature;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.x_2;
import androidx.appcompat.widget.z2_2;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.multiprocess.RemoteListenableWorker;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.navigation.NavigationView;

import appcontext.ContextProvider;
import callbacks.Callback;
import compat.PermissionCompat;
import tallafen.FavoritesDialogFragment;
import tallafen.NoPdfReaderDialog;
import tallafen.SortHelpDialogFragment;
import tallafen.TrackerDialogFragment;
import executors.HandlerExecutor;
import factories.InstanceFactory;
import melsalor.GeoFormat;
import com.google.android.gms.maps.GoogleMap;
import inject.ValueProvider;
import layers.LayerRenderer;
import logging.Log2;
import app.pairs.LabeledList;
import mapmodel.MapMarker;
import app.maputil.MapUtils;
import menu.MenuBuilder;
import menu.MenuCallback;
import navigation.NavigationItemListener;
import app.packs.ContextHolder;
import app.packs.FavoriteUtils;
import app.packs.PackFileStore;
import packs.PackService;
import settings.AppPreferences;
import registry.RegisterDesignation;
import geo.sweref.GridPoint;
import geo.sweref.SweRefConverter;
import tasks.SuccessListener;
import views.ViewStateListener;
import workipc.ListenableWorkerProxy;
import workipc.ListenableWorkerService;
import workipc.RemoteCallback;
import workipc.RemoteDispatcher;
import workparcel.WorkerParamsParcel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;
import se.cyrono.minkarta.SettingsActivity;
import se.cyrono.minkarta.location.LMLocation;

/**
 * Shared implementation of several callback interfaces; {@code tag} selects which role an instance plays
 * and {@code delegate} holds the object that role works on.
 */
public class CallbackDispatcher implements MenuCallback, RemoteDispatcher, Callback, SuccessListener, InstanceFactory, GoogleMap.InfoWindowAdapter, ValueProvider {
    /**
     * Process-wide singleton, set once by initialize and null until then.
     */
    public static CallbackDispatcher instance;
    /**
     * Role-specific target; its runtime type must match what the method used for the current tag
     * casts it to, or a ClassCastException follows.
     */
    public Object delegate;
    /**
     * Chooses the behaviour of getInfoContents and onMenuItemSelected; the other methods do not
     * read it.
     */
    public int tag;

    /**
     * Builds a new PackService on every call from the context that the ContextHolder delegate
     * supplies; nothing is cached.
     */
    @Override
    public final Object create() {
        Context context = ((ContextHolder) this.delegate).getContext();
        return new PackService(context);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
    }

    /**
     * Deletes stale pack files. A file survives if its name is in the received list or if its
     * stored filter equals the currently selected filter; only files failing both tests are
     * removed. For example, with current filter 2, an unlisted file whose stored filter reads 1 is
     * deleted, while an unlisted file storing 2 is kept.
     */
    @Override
    public final void onSuccess(Object obj) {
        List<String> validFiles = (List) obj;
        PackFileStore packFileStore = (PackFileStore) this.delegate;
        int currentServerFilter = packFileStore.filterSource.getFilter();
        // The result of listPackFiles is cast to ArrayList, so it must be of that type.
        Iterator<File> it = ((ArrayList<File>) packFileStore.listPackFiles()).iterator();
        while (it.hasNext()) {
            File file = it.next();
            if (!validFiles.contains(file.getName())) {
                int fileServerFilter = PackFileStore.readFilter(file, true);
                if (fileServerFilter != currentServerFilter) {
                    PackFileStore.deleteFile(file);
                }
            }
        }
    }

    /**
     * Sends a work request to a remote worker as a one-way binder call: the worker parameters are
     * serialized to bytes and written after the interface token, together with the callback binder
     * through which the remote side replies.
     */
    @Override
    public final void dispatch(ListenableWorkerService listener, RemoteCallback callback) throws RemoteException {
        byte[] workSpecBytes = FavoriteUtils.serialize(new WorkerParamsParcel(((RemoteListenableWorker) this.delegate).g));
        ListenableWorkerProxy proxy = (ListenableWorkerProxy) listener;
        Parcel worker = Parcel.obtain();
        try {
            // The token, byte array and callback must be written in this order because the
            // receiving side reads them in the same sequence.
            worker.writeInterfaceToken("androidx.work.multiprocess.IListenableWorkerImpl");
            worker.writeByteArray(workSpecBytes);
            worker.writeStrongInterface(callback);
            // Flag 1 is FLAG_ONEWAY, so transact returns without waiting and no reply parcel is
            // needed.
            proxy.remote.transact(2, worker, null, 1);
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws
            // RemoteException.
            worker.recycle();
        }
    }

    /**
     * Returning null makes the map draw its default window frame and ask getInfoContents for the
     * body.
     */
    @Override
    public final View getInfoWindow(MapMarker marker) {
        return null;
    }

    /**
     * Tag 18 shows the title and snippet. Other tags show a position panel, but only for markers
     * tagged with a LabeledList; any other marker gets null, which leaves the default contents.
     */
    @Override
    public final View getInfoContents(MapMarker marker) {
        switch (this.tag) {
            case 18:
                LayerRenderer renderer = (LayerRenderer) this.delegate;
                int popupId = LayerRenderer.popupId;
                View view = LayoutInflater.from(MapsActivity.instance).inflate(R.layout.amu_info_window, null);
                // Title and snippet are joined with an HTML line break and rendered through
                // Html.fromHtml, so markup in either is interpreted; without a snippet only the
                // title is shown.
                boolean hasSnippet = marker.getSnippet() != null;
                ((TextView) view.findViewById(R.id.window)).setText(Html.fromHtml(hasSnippet ? marker.getTitle() + "<br>" + marker.getSnippet() : marker.getTitle()));
                return view;
            default:
                if (!(marker.getTag() instanceof LabeledList)) {
                    return null;
                }
                View popup = ((LayoutInflater) this.delegate).inflate(R.layout.position_info, null);
                // Converts the WGS84 position to SWEREF grid coordinates for the northing/easting
                // row.
                GridPoint gridPoint = SweRefConverter.toSweRef(marker.getPosition().latitude, marker.getPosition().longitude);
                LabeledList labeledList = (LabeledList) marker.getTag();
                // Reads the shared location from the running MapsActivity, so
                // MapsActivity.instance must be set before a popup opens.
                LMLocation lmLocation = MapsActivity.instance.location;
                TextView registerbeteckning = (TextView) popup.findViewById(R.id.registerbeteckning);
                TextView position_wgs84_DSM = (TextView) popup.findViewById(R.id.position_wgs84_DSM);
                TextView position_latitude_longitude = (TextView) popup.findViewById(R.id.position_latitude_longitude);
                TextView position_northing_easting = (TextView) popup.findViewById(R.id.position_northing_easting);
                TextView altitude = (TextView) popup.findViewById(R.id.hojd);
                TextView bearing = (TextView) popup.findViewById(R.id.bearing);
                TextView distance = (TextView) popup.findViewById(R.id.distance);
                if (labeledList != null) {
                    // The summary starts as the missing-database text. It becomes the
                    // missing-designation text when the list exists but is empty, and is replaced
                    // by one formatted designation per line when there are entries.
                    String designationSummary = MapsActivity.instance.getString(R.string.database_missing);
                    List<RegisterDesignation> designations = labeledList.items;
                    if (designations != null) {
                        designationSummary = MapsActivity.instance.getString(R.string.property_designation_missing);
                        if (designations.size() > 0) {
                            List<String> displayNames = new ArrayList<>();
                            for (RegisterDesignation designation : designations) {
                                displayNames.add(FavoriteUtils.formatDesignation(designation.toString()));
                            }
                            designationSummary = TextUtils.join("\n", displayNames);
                        }
                    }
                    registerbeteckning.setText(designationSummary);
                    altitude.setText(labeledList.label);
                }
                // The hemisphere letter comes from the sign: latitude -33.9 gives S and longitude
                // 18.4 gives E, and zero counts as north or east. The trailing space after the
                // latitude letter separates the two halves.
                String latitudeHemisphere = marker.getPosition().latitude < 0.0d ? "S " : "N ";
                String longitudeHemisphere = marker.getPosition().longitude < 0.0d ? "W" : "E";
                position_wgs84_DSM.setText(String.valueOf(GeoFormat.formatDms(marker.getPosition().latitude)) + latitudeHemisphere + GeoFormat.formatDms(marker.getPosition().longitude) + longitudeHemisphere);
                position_latitude_longitude.setText(((Object) GeoFormat.preciseFormat.format(Double.valueOf(marker.getPosition().latitude))) + "° " + ((Object) GeoFormat.preciseFormat.format(Double.valueOf(marker.getPosition().longitude))) + "°");
                // Northing comes first, then easting, each rounded to an integer and joined by a
                // comma and a space.
                position_northing_easting.setText(TextUtils.join(", ", Arrays.asList(Integer.valueOf(gridPoint.roundedNorthing()), Integer.valueOf(gridPoint.roundedEasting()))));
                int positionVisibility;
                // Bearing and distance need a known device position; without one, their values and
                // labels are hidden.
                if (lmLocation.isLocationAvailable()) {
                    // Angular distance times the mean Earth radius in metres
                    double distanceMeters = MapUtils.distanceRadians(lmLocation.lastLatLng, marker.getPosition()) * 6371009.0d;
                    // Initial great-circle bearing from the device to the marker, computed as
                    // atan2 of the standard forward-azimuth terms, which gives degrees in (-180,
                    // 180].
                    NumberFormat bearingFormat = new DecimalFormat("0.0");
                    LatLng source = lmLocation.lastLatLng;
                    LatLng dest = marker.getPosition();
                    double lat1 = Math.toRadians(source.latitude);
                    double lon1 = Math.toRadians(source.longitude);
                    double lat2 = Math.toRadians(dest.latitude);
                    double lon2 = Math.toRadians(dest.longitude);
                    double dLon = lon2 - lon1;
                    double y = Math.sin(dLon) * Math.cos(lat2);
                    double x = (Math.cos(lat1) * Math.sin(lat2)) - (Math.cos(dLon) * (Math.cos(lat2) * Math.sin(lat1)));
                    double result = Math.toDegrees(Math.atan2(y, x));
                    // Wraps the result into [-180, 180); atan2 can only exceed that range at
                    // exactly 180, which maps to ((360 % 360 + 360) % 360) - 180 = -180.
                    if (!(result >= -180.0d) || !(result < 180.0d)) {
                        result = (((result - -180.0d) % 360.0d + 360.0d) % 360.0d) + -180.0d;
                    }
                    // Negative bearings get 360 added so the display runs from 0 to 360: -90 shows
                    // as 270.0° and the wrapped -180 as 180.0°.
                    bearing.setText(bearingFormat.format(result >= 0.0d ? result : result + 360.0d) + "°");
                    distance.setText(GeoFormat.formatDistance(distanceMeters));
                    // 0 is View.VISIBLE and 8 below is View.GONE, so hidden rows take no space.
                    positionVisibility = 0;
                } else {
                    positionVisibility = 8;
                }
                popup.findViewById(R.id.bearinglabel).setVisibility(positionVisibility);
                popup.findViewById(R.id.bearing).setVisibility(positionVisibility);
                popup.findViewById(R.id.distancelabel).setVisibility(positionVisibility);
                popup.findViewById(R.id.distance).setVisibility(positionVisibility);
                popup.bringToFront();
                return popup;
        }
    }

    /**
     * Tag 3 forwards the item to the click listener held by the delegate and answers false when
     * none is set. Every other tag handles navigation drawer items for MapsActivity.instance and
     * answers false when no activity exists.
     */
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        boolean z;
        switch (this.tag) {
            case 3:
                z2_2 clickListener = (z2_2) ((x_2) this.delegate).e;
                return clickListener != null ? clickListener.onMenuItemClick(item) : false;
            default:
                NavigationView.OnNavigationItemSelectedListener listener = MapsActivity.instance;
                if (listener == null) {
                    z = false;
                } else {
                    MapsActivity act = (MapsActivity) listener;
                    // Any item id, including one not listed below, ends with the drawer closed and
                    // true returned.
                    switch (item.getItemId()) {
                        case R.id.menu_analytics:
                            // Dialog fragments are created once and kept on the activity, so later
                            // selections reuse the same instance.
                            if (act.trackerDialog == null) {
                                act.trackerDialog = new TrackerDialogFragment();
                            }
                            act.trackerDialog.show(act.getSupportFragmentManager(), "TrackerDialog");
                            break;
                        case R.id.menu_favorites:
                            Log2.log(2, "Favorites");
                            new FavoritesDialogFragment().show(act.getSupportFragmentManager(), "FavoriteDialog");
                            // The sortable-favorites help dialog follows the favorites dialog
                            // unless the preference is turned off; a missing preference counts as
                            // on.
                            if (AppPreferences.preferences.getBoolean("show_favorites_sortable", true)) {
                                if (act.gpxDialog == null) {
                                    act.gpxDialog = new SortHelpDialogFragment();
                                }
                                act.gpxDialog.show(act.getSupportFragmentManager(), "FavoritesSortableDialog");
                                break;
                            }
                            break;
                        case R.id.menu_help:
                            Log2.log(2, "Show help");
                            Uri.Builder builder = new Uri.Builder();
                            builder.scheme("https");
                            builder.authority("www.mapagency.example");
                            // A Swedish locale picks the Swedish help page path; any other
                            // language gets the English one.
                            boolean languageSe = Locale.getDefault().getLanguage().equalsIgnoreCase("SV");
                            builder.path(languageSe ? "tipsminkartaandroid/" : "/tipsmymapandroid/");
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(builder.build());
                            act.startActivity(intent);
                            break;
                        case R.id.menu_legend:
                            Log2.log(2, "Legend");
                            // Copy the bundled legend PDF to internal storage so a viewer app can open it
                            // The bundled PDF is copied again on every open, overwriting the
                            // previous copy.
                            File file = new File(act.getApplicationContext().getFilesDir(), "tfw_twk_2_8_enkolumn.pdf");
                            try (InputStream pdfFile = act.getResources().openRawResource(R.raw.tfw_twk_2_8_enkolumn);
                                 FileOutputStream is = new FileOutputStream(file)) {
                                // Copies in 1024-byte chunks. read returns -1 at the end of the
                                // stream, which the size <= 0 test catches, and try-with-resources
                                // closes both streams on every path.
                                byte[] buf = new byte[1024];
                                while (true) {
                                    int size = pdfFile.read(buf);
                                    if (size <= 0) {
                                        break;
                                    } else {
                                        is.write(buf, 0, size);
                                    }
                                }
                                z = true;
                            } catch (FileNotFoundException e) {
                                Log2.log(4, "DiskUtil: Could not write to file: " + file.getAbsolutePath());
                                z = false;
                            } catch (IOException e2) {
                                Log2.log(4, "DiskUtil: Could not read: " + e2.getMessage());
                                z = false;
                            }
                            // After a failed copy the alert is shown, and the steps below still
                            // run.
                            if (!z) {
                                AlertDialog.Builder Now = new AlertDialog.Builder(act).setMessage(R.string.legend_missing).setPositiveButton(R.string.ok, null);
                                Now.show();
                            }
                            // The authority string must match a FileProvider declared for the app,
                            // or getUriForFile throws IllegalArgumentException.
                            Uri uri = FileProvider.getUriForFile(act.getApplicationContext(), "se.cyrono.minkarta.fileprovider", file);
                            Intent intent2 = new Intent("android.intent.action.VIEW");
                            intent2.setDataAndType(uri, "application/pdf");
                            // 1073741824 is FLAG_ACTIVITY_NO_HISTORY, and 1 is
                            // FLAG_GRANT_READ_URI_PERMISSION, which lets the viewer read the
                            // private file through the content URI.
                            intent2.addFlags(1073741824);
                            intent2.addFlags(1);
                            // When no installed app can show PDFs, a dialog about installing one
                            // is shown instead of starting the intent.
                            if (intent2.resolveActivity(act.getPackageManager()) == null) {
                                new NoPdfReaderDialog().show(act.getSupportFragmentManager(), "Install PDF");
                                break;
                            } else {
                                act.startActivity(intent2);
                                break;
                            }
                        case R.id.menu_measuringtools:
                            act.showMeasuringTools();
                            break;
                        case R.id.menu_offlinemaps:
                            act.showOfflineMaps();
                            break;
                        case R.id.menu_settings:
                            Log2.log(2, "Settings");
                            act.startActivity(new Intent(act, SettingsActivity.class));
                            break;
                    }
                    DrawerLayout drawer = (DrawerLayout) act.findViewById(R.id.drawer_layout);
                    drawer.closeDrawers();
                    z = true;
                }
                return z;
        }
    }

    /**
     * Provides the app package name from the context the delegate returns, and throws
     * NullPointerException rather than returning null.
     */
    @Override
    public final Object get() {
        String str = ((Context) ((ContextProvider) this.delegate).get()).getPackageName();
        if (str == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return str;
    }

    /**
     * Uses tag 9 with a HandlerExecutor created for the main thread's looper as the delegate.
     */
    public CallbackDispatcher(int i) {
        this.tag = 9;
        Looper looper = Looper.getMainLooper();
        HandlerExecutor executor = HandlerExecutor.create(looper);
        this.delegate = executor;
    }

    /**
     * Tag 19 stores the ConnectivityManager system service; any other tag stores the application
     * context, which outlives an activity passed in.
     */
    public CallbackDispatcher(Context context, int i) {
        this.tag = i;
        if (i != 19) {
            this.delegate = context.getApplicationContext();
        } else {
            this.delegate = (ConnectivityManager) context.getSystemService("connectivity");
        }
    }

    /**
     * Uses tag 12 with the toggle group as the delegate.
     */
    public CallbackDispatcher(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this(12, materialButtonToggleGroup);
    }

    public CallbackDispatcher(int i, Object obj) {
        this.tag = i;
        this.delegate = obj;
    }

    /**
     * Uses tag 4 with the preferences as the delegate.
     */
    public CallbackDispatcher(AppPreferences preferences) {
        this.tag = 4;
        this.delegate = preferences;
    }

    /**
     * Creates the singleton on the first call only, initializing ViewingConditions beforehand. The
     * lock on the class makes concurrent first calls produce a single instance, and later calls do
     * nothing.
     */
    public static void initialize(Context context) {
        PermissionCompat.checkNotNull(context);
        synchronized (CallbackDispatcher.class) {
            if (instance == null) {
                ViewingConditions.init(context);
                instance = new CallbackDispatcher(context, 0);
            }
        }
    }

    /**
     * Hides the view only when it has a parent, but notifies the delegate listener with state 0 in
     * every case.
     */
    public final void hideIfAttached(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((ViewStateListener) this.delegate).onStateChanged(0);
    }

    /**
     * Returns the first candidate equal to the package's signing certificate. It returns null when
     * signatures are absent, when there is not exactly one, or when nothing matches.
     */
    public static final GoogleCertificate matchSignature(PackageInfo packageInfo, GoogleCertificate... certificates) {
        if (packageInfo.signatures == null) {
            return null;
        }
        // A signature count other than one, including an empty array, ends here with a warning.
        if (packageInfo.signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        // Wraps the raw signature bytes so that each candidate's equals can compare them.
        PackageCertificate packageCertificate = new PackageCertificate(packageInfo.signatures[0].toByteArray());
        for (int i = 0; i < certificates.length; i++) {
            if (certificates[i].equals(packageCertificate)) {
                return certificates[i];
            }
        }
        return null;
    }

    /**
     * Accepts a package signed with a known certificate. For the Play Store and Play services
     * packages, all known certificates count only when the package is a system app or an update to
     * one; otherwise only the first certificate counts. Any other package is checked against all
     * of them; for example, a non-system com.google.android.gms is checked against
     * knownSignatures[0] alone.
     */
    public static final boolean isGoogleSignedPackage(PackageInfo packageInfo) {
        boolean z = true;
        if (packageInfo != null && ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName))) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // 129 is FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP, so either bit is enough.
            z = (applicationInfo == null || (applicationInfo.flags & 129) == 0) ? false : true;
        }
        // Null package info or null signatures fail here.
        if (packageInfo == null || packageInfo.signatures == null) {
            return false;
        }
        return (z ? matchSignature(packageInfo, KnownSignatures.knownSignatures) : matchSignature(packageInfo, KnownSignatures.knownSignatures[0])) != null;
    }
}
