/*
 * Runs one of many small deferred jobs, chosen by the integer kind given at construction, against
 * one target object that each branch casts to the type it expects. run() reads the kind, casts the
 * target, does the job and returns, and the instance keeps no state of its own between runs. The
 * jobs include recreating an activity, sending lifecycle events, closing a resource under a lock,
 * saving a queue to preferences, clearing favorites from the map, and drawing a property
 * register's areas on the map. A kind with no matching case falls to the default branch, which
 * expects a list of property registers.
 */
package androidx.activity;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.widget.ScrollView;

import androidx.fragment.app.e1_2;
import androidx.fragment.app.w0_2;
import androidx.fragment.app.x_2;
import androidx.lifecycle.h0_2;
import androidx.work.multiprocess.RemoteCoroutineWorker;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.dispatch.TaskRunnable;

import tallafen.ActionDialogFragment;
import tallafen.FieldExtractor;
import tallafen.MapSelectorDialog;

import java.util.Comparator;
import java.util.stream.Collectors;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import se.cyrono.minkarta.MapsActivity;

import v6.g0_2;
import v6.n0_2;

import app.packs.FavoriteUtils;

import y5.f0_2;

import app.favorites.Favorite;
import app.favorites.FavoriteCategory;
import mapmodel.MapMarker;

import measure.DistanceMeasureTool;
import measure.MeasureTool;

import app.preference.BookmarkStore;

import app.offline.OfflineMapViewModel;

import app.search.SearchItem;
import app.search.SearchRunnable;
import app.search.SearchTask;

import offline.dao.OfflineStore;

import app.property.AreaInfo;
import app.property.PropertyInfo;
import app.property.PropertyRegister;

import actions.IndexedConsumer;

/**
 * Runs one of several small tasks, chosen by {@link #c}, on the object held in {@link #d}.
 */
public final class b_2 implements Runnable {
    /**
     * Selects the branch of run(). Kinds 3, 9, 10, 13 and 14, any value above 25 and any negative
     * value have no case, so they reach the default branch.
     */
    public final int c;
    /**
     * Target of the job. Its runtime type must match the cast in the chosen branch, or run()
     * throws ClassCastException.
     */
    public final Object d;

    public b_2(int kind, Object target) {
        this.c = kind;
        this.d = target;
    }

    @Override
    public final void run() {
        int kind = this.c;
        switch (kind) {
            case 0:
                ((m_2) this.d).invalidateOptionsMenu();
                return;
            case 1:
                l_2 holder = (l_2) this.d;
                Runnable runnable = holder.d;
                // Runs the pending runnable at most once. The field is cleared only after the
                // runnable returns, so if it throws, the runnable stays pending.
                if (runnable != null) {
                    runnable.run();
                    holder.d = null;
                    return;
                }
                return;
            case 2:
                o_2.a((o_2) this.d);
                return;
            case 4:
                Activity activity = (Activity) this.d;
                // A finishing activity is left alone, and no recreation of any kind is tried.
                if (activity.isFinishing()) {
                    return;
                }
                int sdkInt = Build.VERSION.SDK_INT;
                boolean recreated = false;
                // From API 28 the platform recreate() is called directly, with no reflection.
                if (sdkInt >= 28) {
                    Class recreatorClass = x.g_2.a;
                    activity.recreate();
                    recreated = true;
                } else {
                    Class recreatorClass = x.g_2.a;
                    boolean isOreo = sdkInt == 26 || sdkInt == 27;
                    Method method = x.g_2.f;
                    // The reflective path is tried only if at least one of x.g_2.e and x.g_2.d is
                    // set and, on API 26 or 27, the reflected method is also present. Otherwise
                    // recreated stays false and the plain recreate below runs.
                    if (!(isOreo && method == null) && (x.g_2.e != null || x.g_2.d != null)) {
                        try {
                            // The token and the thread object are both read from the activity by
                            // reflection. If either one is null, the block is skipped and the
                            // fallback recreate runs.
                            Object token = x.g_2.c.get(activity);
                            if (token != null) {
                                Object thread = x.g_2.b.get(activity);
                                if (thread != null) {
                                    Application application = activity.getApplication();
                                    x.f_2 callbacks = new x.f_2(activity);
                                    // The lifecycle callbacks are registered before recreation
                                    // starts, and the task posted next pairs them with the token.
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    Handler handler = x.g_2.g;
                                    handler.post(new androidx.appcompat.widget.j_2(callbacks, token, 1));
                                    boolean invokeDirectly = sdkInt == 26 || sdkInt == 27;
                                    try {
                                        // On API 26 and 27 the reflected method is invoked on the
                                        // thread with nine arguments. Older versions call
                                        // recreate() while the callbacks are registered.
                                        if (invokeDirectly) {
                                            method.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // Posted in finally, so this follow-up task is queued
                                        // whether the call above succeeded or threw.
                                        handler.post(new androidx.appcompat.widget.j_2(application, callbacks, 2));
                                    }
                                    // Set only when the call returns normally. Any throwable skips
                                    // this line, and the catch leaves recreated false.
                                    recreated = true;
                                }
                            }
                        } catch (Throwable th) {
                            // reflective recreation failed; fall back to a plain recreate below
                        }
                    }
                }
                // Fallback below API 28 when the reflective path was skipped or failed. For
                // example, on API 25 with a null token, recreate() is called here.
                if (!recreated) {
                    activity.recreate();
                }
                return;
            case 5:
                w0_2.a(4, (ArrayList) this.d);
                return;
            case 6:
                x_2 fragment = (x_2) this.d;
                e1_2 owner = fragment.Q;
                Bundle bundle = fragment.f;
                // Hands the fragment's stored bundle to the owner, then drops it, so a second run
                // passes null instead of the same bundle.
                owner.h.b(bundle);
                fragment.f = null;
                return;
            case 7:
                h0_2 lifecycleOwner = (h0_2) this.d;
                h0_2 sharedOwner = h0_2.k;
                Intrinsics.checkNotNullParameter(lifecycleOwner, "this$0");
                // ON_PAUSE is sent only when d is zero, and e records that it was sent. ON_STOP
                // needs both c at zero and e set, so it follows only after e has been set.
                if (lifecycleOwner.d == 0) {
                    lifecycleOwner.e = true;
                    lifecycleOwner.h.m(androidx.lifecycle.m_2.ON_PAUSE);
                }
                if (lifecycleOwner.c == 0 && lifecycleOwner.e) {
                    lifecycleOwner.h.m(androidx.lifecycle.m_2.ON_STOP);
                    // f records that ON_STOP has been sent.
                    lifecycleOwner.f = true;
                    return;
                }
                return;
            case 8:
                e1.m_2 closer = (e1.m_2) this.d;
                try {
                    // Clearing g, calling i.d() and closing h all run while holding the lock on
                    // closer.m. Other code that locks the same object sees them as a single step.
                    synchronized (closer.m) {
                        closer.g = false;
                        closer.i.d();
                        Closeable closeable = closer.h;
                        if (closeable != null) {
                            closeable.close();
                        }
                    }
                    return;
                } catch (IOException e3) {
                    // An IOException from close() is rethrown unchanged through rethrow$, because
                    // run() cannot declare a checked exception.
                    throw rethrow$(e3);
                }
            case 11:
                int workerState = RemoteCoroutineWorker.m;
                RemoteCoroutineWorker remoteWorker = (RemoteCoroutineWorker) this.d;
                Intrinsics.checkNotNullParameter(remoteWorker, "this$0");
                // The job is cancelled only when the state object l.c is a c2.a_2. Any other state
                // leaves the job running.
                if (remoteWorker.l.c instanceof c2.a_2) {
                    n0_2 remoteJob = remoteWorker.k;
                    remoteJob.getClass();
                    remoteJob.i(new g0_2("Job was cancelled", null, remoteJob));
                    return;
                }
                return;
            case 12:
                p2.k_2 source = (p2.k_2) this.d;
                source.getClass();
                // The source is wrapped in a j5.a_2 of kind 6 and passed to the q2.k_2 held in
                // source.d.
                j5.a_2 task = new j5.a_2(6, source);
                q2.k_2 target = (q2.k_2) source.d;
                target.r(task);
                return;
            case 15:
                ((u4.e_2) this.d).t(true);
                return;
            case 16:
                u4.l_2 dropdownDelegate = (u4.l_2) this.d;
                // The popup state is read once, then both passed to t and stored in m, so the two
                // always agree.
                boolean isPopupShowing = dropdownDelegate.h.isPopupShowing();
                dropdownDelegate.t(isPopupShowing);
                dropdownDelegate.m = isPopupShowing;
                return;
            case 17:
                u5.c_2 installations = (u5.c_2) this.d;
                installations.b(false);
                return;
            case 18:
                z2.s_2 queue = (z2.s_2) this.d;
                // Locking on the deque blocks other code that synchronizes on it from changing the
                // entries while they are joined.
                synchronized ((ArrayDeque) queue.g) {
                    SharedPreferences.Editor editor = ((SharedPreferences) queue.d).edit();
                    String key = (String) queue.e;
                    StringBuilder builder = new StringBuilder();
                    // Every entry, including the last, is followed by the separator in queue.f.
                    // For example, entries "a" and "b" with separator "," give "a,b,", which is
                    // stored under the key in queue.e.
                    for (String entry : (ArrayDeque<String>) queue.g) {
                        builder.append(entry);
                        builder.append((String) queue.f);
                    }
                    // commit() writes synchronously, on the thread running this job.
                    editor.putString(key, builder.toString()).commit();
                }
                return;
            case 19:
                f0_2 request = (f0_2) this.d;
                StringBuilder sb = new StringBuilder("Service took too long to process intent: ");
                sb.append(request.a.getAction());
                sb.append(" Releasing WakeLock.");
                Log.w("FirebaseMessaging", sb.toString());
                // After the warning that names the intent's action, request.b is completed with
                // null.
                request.b.c(null);
                return;
            case 20:
                // Scrolls the target ScrollView all the way with fullScroll.
                int marker = MapSelectorDialog.initMarker;
                ((ScrollView) this.d).fullScroll(130);
                return;
            case 21:
                BookmarkStore bookmarkStore = (BookmarkStore) this.d;
                // Every marker is removed from the map before each category's list is emptied. The
                // categories themselves stay in bookmarkStore.categories, and favorites without a
                // marker are only dropped from their list.
                for (FavoriteCategory favoriteCategory : (List<FavoriteCategory>) bookmarkStore.categories) {
                    for (Favorite favorite : (ArrayList<Favorite>) favoriteCategory.favorites) {
                        MapMarker layer = favorite.marker;
                        if (layer != null) {
                            layer.remove();
                        }
                    }
                    favoriteCategory.favorites.clear();
                }
                return;
            case 22:
                // Deselects all measuring tools of the activity, then sets the distance tool's
                // polyline back to the standard line color.
                e5.f_2 measureTask = (e5.f_2) this.d;
                ((MapsActivity) measureTask.d).measuringTools.deselectAll();
                ((DistanceMeasureTool) measureTask.e).polyline.setColor(MeasureTool.LINE_COLOR);
                return;
            case 23:
                OfflineMapViewModel offlineMapViewModel = (OfflineMapViewModel) this.d;
                ArrayList listeners = offlineMapViewModel.listeners;
                // Each listener gets the IndexedConsumer action before the list is cleared, so no
                // listener is handled again by a later run.
                listeners.stream().forEach(new IndexedConsumer(2));
                listeners.clear();
                return;
            case 24:
                SearchTask searchTask = (SearchTask) this.d;
                searchTask.getClass();
                // Loads the items on the calling thread and shows them in a dialog tied to the
                // search's parent dialog, under the tag SearchResultGroup.
                new ActionDialogFragment(searchTask.loadItems(), searchTask.parentDialog).show(MapsActivity.instance.getSupportFragmentManager(), "SearchResultGroup");
                return;
            // Only the first result is refreshed. An empty results list makes get(0) throw.
            case 25:
                ((SearchItem) ((SearchRunnable) this.d).results.get(0)).refresh();
                return;
            default:
                // Only the first register in the list is drawn. An empty list makes get(0) throw.
                List properties = (List) this.d;
                OfflineStore offlineStore = MapsActivity.instance.searchController;
                PropertyRegister propertyRegister = (PropertyRegister) properties.get(0);
                offlineStore.getClass();
                MapsActivity mapsActivity = MapsActivity.instance;
                com.google.android.gms.maps.GoogleMap map = mapsActivity.map;
                LatLngBounds latLngBounds = propertyRegister.bounds;
                // The camera zooms to the register's bounds when they exist, and earlier features
                // are cleared before new ones are added.
                if (latLngBounds != null) {
                    mapsActivity.zoomToBounds(latLngBounds);
                }
                offlineStore.clearFeatures();
                ArrayList areas = propertyRegister.areas;
                int areaCount = areas.size();
                String label = propertyRegister.label;
                // With at least one area, each area is drawn and labelled. With none, a single
                // label is placed at the center of the bounds, or with no position at all.
                if (areaCount > 0) {
                    // Areas are handled in descending order of the key that FieldExtractor(7)
                    // extracts.
                    for (AreaInfo areaInfo : (List<AreaInfo>) (List) areas.stream()
                            .sorted(Comparator.comparing(new FieldExtractor(7)).reversed())
                            .collect(Collectors.toList())) {
                        String title = FavoriteUtils.formatType(areaInfo.type);
                        PropertyInfo featureInfo = new PropertyInfo();
                        // Each outline polyline is added to the map and kept in the list
                        // offlineStore.transformer.
                        for (mapmodel.PolylineOptions polylineOptions : (ArrayList<mapmodel.PolylineOptions>) areaInfo.lines) {
                            ((List) offlineStore.transformer).add(map.addPolyline(polylineOptions));
                        }
                        for (mapmodel.PolygonOptions polygonOptions : (ArrayList<mapmodel.PolygonOptions>) areaInfo.polygons) {
                            mapmodel.Polygon polygon = map.addPolygon(polygonOptions);
                            // Once the polygon is on the map, the area's holes are written into a
                            // parcel and sent to the polygon's delegate with code 5.
                            ArrayList holes = areaInfo.holes;
                            try {
                                // keeps the catch valid where the calls declare no RemoteException
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                ipc.proxy.BaseProxy polygonDelegate = polygon.delegate;
                                Parcel parcel = polygonDelegate.obtainData();
                                parcel.writeList(holes);
                                polygonDelegate.transact(parcel, 5);
                            } catch (RemoteException e4) {
                                // A RemoteException from the transaction becomes an unchecked
                                // RuntimeRemoteException, which stops the rest of the drawing.
                                throw new com.google.android.gms.maps.model.RuntimeRemoteException(e4);
                            }
                            ((List) offlineStore.encoding).add(polygon);
                        }
                        // The area number is appended only when there is more than one area. For
                        // example, a title T for area 2 of 3 becomes "T (2)".
                        if (areas.size() > 1) {
                            title = title + " (" + areaInfo.areaNumber + ")";
                        }
                        // Each area gets its own label at its centroid, with a fresh PropertyInfo.
                        offlineStore.addGeometry(label, title, areaInfo.centroid, featureInfo);
                    }
                } else {
                    LatLngBounds fullBounds = propertyRegister.bounds;
                    if (fullBounds != null) {
                        LatLng southwest = fullBounds.southwest;
                        double southLatitude = southwest.latitude;
                        LatLng northeast = fullBounds.northeast;
                        // For example, south 59.0 and north 60.0 give a center latitude of 59.5.
                        double centerLatitude = (southLatitude + northeast.latitude) / 2.0d;
                        double eastLongitude = northeast.longitude;
                        double westLongitude = southwest.longitude;
                        // bounds crossing the antimeridian wrap the east edge
                        double adjustedEast = !(westLongitude <= eastLongitude) ? eastLongitude + 360.0d : eastLongitude;
                        offlineStore.addGeometry(label, null, new LatLng(centerLatitude, (adjustedEast + westLongitude) / 2.0d), new PropertyInfo());
                        return;
                    }
                    // Without bounds, the label is added with neither a title nor a position.
                    offlineStore.addGeometry(label, null, null, new PropertyInfo());
                    return;
                }
                return;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
