/*
 * Bundles many unrelated callbacks into one class. Which constructor built an instance decides
 * what the untyped fields source and target hold, and each method casts them to the types it
 * needs, so a method only works on an instance built for it. call() merges a pack session Bundle
 * into a SessionStore. schedule and cancelTask broadcast scheduler intents built by
 * createSchedulerIntent. The marker and info-window handlers open dialogs or forward to the
 * measuring tools. onApplyWindowInsets turns insets into sheet padding and margins, and the Room
 * helpers read and write key/long preferences.
 */
package app.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceGroup;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import api.ActiveDialogState;

import app.dispatch.OfflineAreaMenuCallback;

import ui.InsetsState;

import db.Dao;
import db.SqlQuery;
import db.RoomDb;

import dbutil.DbUtil;

import viewcompat.SheetInsets;
import viewcompat.ViewInsets;
import viewcompat.WindowInsetsListener;

import graphics.InsetValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

import app.packs.SessionDeleter;
import app.packs.PackChunk;
import app.packs.PackState;
import app.packs.SessionRecord;
import app.packs.SliceRecord;
import app.packs.SessionAction;
import app.packs.SessionStore;

import measure.MeasureController;
import measure.AreaMeasureTool;
import measure.DistanceMeasureTool;
import tallafen.FavoriteDialogFragment;
import app.favorites.Favorite;
import app.maputil.MapUtils;
import app.packs.PackStatusReporter;
import app.property.PropertyInfo;

import client.ClientConfig;
import client.ConfiguredClient;

import clicks.DialogClickListener;
import clicks.SavePlaceClickListener;

import common.AppPreferences;

import di.Factory;

import dialogs.BottomDialog;

import events.Listener;

import inject.Provider;

import handlers.ViewClickListener;

import mapmodel.MapMarker;

import camera.CameraUpdates;
import com.google.android.gms.maps.GoogleMap;

import maps.InfoWindowListener;
import maps.MarkerListener;

import messaging.MessagingExecutors;
import messaging.MessengerClient;

import scheduling.TaskScheduler;

import settings.PreferenceAdapter;

import support.CachedValue;
import support.ListenerRegistry;

import tasks.PendingTask;
import tasks.TaskContinuation;

import logging.Log2;

public final class MultiCallbackHandler
    implements
        Factory,
        TaskContinuation,
        TaskScheduler,
        WindowInsetsListener,
        SessionAction,
        GoogleMap.OnMarkerClickListener,
        MarkerListener,
        InfoWindowListener {
    /**
     * Its type depends on the constructor: the Bundle for call(), the PendingIntent for the
     * scheduler intents, the MeasureController for marker clicks, a Provider for get(), the Dao
     * for inserts.
     */
    public Object source;
    /**
     * Its type depends on the constructor: a SessionStore, Context, BookmarkStore, RoomDb,
     * ListenerRegistry or Dialog.
     */
    public Object target;

    public MultiCallbackHandler(PreferenceAdapter adapter, PreferenceGroup preferenceGroup) {
        this.source = adapter;
        this.target = preferenceGroup;
    }

    /**
     * The broadcast PendingIntent uses request code 0 and flags 0 and is stored in source.
     * createSchedulerIntent later attaches it as the "app" extra. The context is kept to send the
     * broadcasts.
     */
    public MultiCallbackHandler(Context context) {
        this.target = context;
        this.source =
                PendingIntent.getBroadcast(
                        context, 0, new Intent().setPackage("com.google.example.invalidpackage"), 0);
    }

    /**
     * Only target is set and source stays null, so no method that casts source may run on this
     * instance.
     */
    public MultiCallbackHandler(TextView textView) {
        this.target = textView;
    }

    public MultiCallbackHandler(androidx.appcompat.widget.j_2 controller, AlertDialog alertDialog) {
        this.source = controller;
        this.target = alertDialog;
    }

    public MultiCallbackHandler(WorkDatabase workDatabase) {
        this.target = workDatabase;
        // The insertion helper gets this handler and the database, with kind 1.
        this.source = new PreferenceInsertion(this, workDatabase, 1);
    }

    /**
     * kind is not stored; only the two objects are kept.
     */
    public MultiCallbackHandler(Object obj, int kind, Object obj2) {
        this.target = obj;
        this.source = obj2;
    }

    @Override
    public final Object call() {
        SessionStore sessionStore = (SessionStore) this.target;
        Bundle bundle = (Bundle) this.source;
        // A missing "session_id" reads as 0, which returns FALSE and leaves the store unchanged.
        int sessionId = bundle.getInt("session_id");
        if (sessionId != 0) {
            // A known session gets its status and chunk flags updated. An unknown one is rebuilt
            // completely from the Bundle.
            if (sessionStore.sessions.containsKey(sessionId)) {
                PackState packState = sessionStore.getSession(sessionId).state;
                String statusKey = AppPreferences.bundleKey("status", packState.packName);
                int newStatus = bundle.getInt(statusKey);
                int oldStatus = packState.status;
                // On a stale update the stored status is kept and reported again instead of being
                // replaced. A stored 4 calls reportCompleted, 5 calls reportFailed and 6 calls
                // reportCanceled, and any other value reports nothing. The result is still TRUE.
                if (MapUtils.isTransitionInvalid(oldStatus, newStatus)) {
                    Object[] logArgs = new Object[2];
                    logArgs[0] = Integer.valueOf(sessionId);
                    logArgs[1] = Integer.valueOf(packState.status);
                    SessionStore.logger.info(
                            "Found stale update for session %s with status %d.",
                            logArgs);
                    int status = packState.status;
                    if (status == 4) {
                        ((PackStatusReporter) ((CachedValue) sessionStore.reporter).get())
                                .reportCompleted(packState.packName, sessionId);
                    } else if (status == 5) {
                        ((PackStatusReporter) ((CachedValue) sessionStore.reporter).get())
                                .reportFailed(sessionId);
                    } else if (status == 6) {
                        ((PackStatusReporter) ((CachedValue) sessionStore.reporter).get())
                                .reportCanceled(Arrays.asList(new String[] {packState.packName}));
                    }
                    return Boolean.TRUE;
                }
                // The status is stored before the branch, so the deleter and packCallback see the
                // new value.
                packState.status = newStatus;
                // Statuses 4, 5 and 6 schedule removal of the session and notify packCallback.
                // Chunk flags are refreshed only for the other statuses.
                if (newStatus == 5 || newStatus == 6 || newStatus == 4) {
                    sessionStore.execute(new SessionDeleter(sessionStore, sessionId));
                    sessionStore.packCallback.onFinished(packState.packName);
                } else {
                    Iterator it = packState.slices.iterator();
                    while (it.hasNext()) {
                        SliceRecord sliceRecord = (SliceRecord) it.next();
                        // Intents line up with chunks by index, so intent i marks chunk i
                        // available only when it carries data. Chunks with a null or dataless
                        // intent keep their old flag.
                        List chunkIntents = bundle.getParcelableArrayList(AppPreferences.sliceBundleKey(
                                "chunk_intents", packState.packName, sliceRecord.sliceId));
                        // A slice with no intent list is left unchanged.
                        if (chunkIntents == null) {    chunkIntents = Collections.emptyList();    }
                        for (int i = 0; i < chunkIntents.size(); i++) {
                            Intent intent = (Intent) chunkIntents.get(i);
                            if (intent != null && intent.getData() != null) {
                                ((PackChunk) sliceRecord.chunks.get(i)).available = true;
                            }
                        }
                    }
                }
            } else {
                // Missing keys fall back to the Bundle defaults: 0 for numbers, "" for the version
                // tag.
                String packName = SessionStore.packName(bundle);
                long version = bundle.getLong(AppPreferences.bundleKey("pack_version", packName));
                String versionTag = bundle.getString(AppPreferences.bundleKey("pack_version_tag", packName), "");
                int status = bundle.getInt(AppPreferences.bundleKey("status", packName));
                long totalBytes = bundle.getLong(AppPreferences.bundleKey("total_bytes_to_download", packName));
                String sliceIdsKey = AppPreferences.bundleKey(
                        "slice_ids", packName);
                // Without slice ids the new pack state gets an empty slice list.
                List stringArrayList = bundle.getStringArrayList(sliceIdsKey);
                if (stringArrayList == null) {
                    stringArrayList = Collections.emptyList();
                }
                Iterator sliceIds = stringArrayList.iterator();
                ArrayList slices = new ArrayList();
                while (sliceIds.hasNext()) {
                    String sliceId = (String) sliceIds.next();
                    List chunkIntents = bundle.getParcelableArrayList(AppPreferences.sliceBundleKey(
                            "chunk_intents", packName, sliceId));
                    ArrayList chunks = new ArrayList();
                    if (chunkIntents == null) {    chunkIntents = Collections.emptyList();    }
                    Iterator intents = chunkIntents.iterator();
                    while (intents.hasNext()) {
                        // Here a chunk counts as available when its intent is non-null, whether or
                        // not it has data.
                        chunks.add(new PackChunk(intents.next() != null));
                    }
                    String hash = bundle.getString(AppPreferences.sliceBundleKey(
                            "uncompressed_hash_sha256", packName, sliceId));
                    long size = bundle.getLong(AppPreferences.sliceBundleKey("uncompressed_size", packName, sliceId));
                    int patchFormat = bundle.getInt(AppPreferences.sliceBundleKey("patch_format", packName, sliceId), 0);
                    // A slice keeps at most one nonzero format. With patch format 3, for example,
                    // compression is stored as 0 and is never read.
                    if (patchFormat != 0) {
                        slices.add(new SliceRecord(sliceId, hash, size, chunks, 0, patchFormat));
                    } else {
                        int compressionFormat = bundle.getInt(AppPreferences.sliceBundleKey("compression_format", packName, sliceId), 0);
                        slices.add(new SliceRecord(sliceId, hash, size, chunks, compressionFormat, 0));
                    }
                }
                PackState newPackState = new PackState(packName, version, status, totalBytes, slices, versionTag);
                SessionRecord sessionRecord = new SessionRecord(sessionId, bundle.getInt("app_version_code"), newPackState);
                // The new record is keyed by the same id, so the next Bundle for this session
                // takes the update path.
                sessionStore.sessions.put(sessionId, sessionRecord);
            }
        } else {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override
    public final boolean cancelTask(ComponentName componentName, String str) {
        // The broadcast is sent asynchronously, so the true returned only means it was sent, not
        // that the task was cancelled.
        Intent createSchedulerIntent = createSchedulerIntent("CANCEL_TASK");
        createSchedulerIntent.putExtra("component", componentName);
        createSchedulerIntent.putExtra("tag", str);
        ((Context) this.target).sendBroadcast(createSchedulerIntent);
        return true;
    }

    @Override
    public final void onInfoWindowClick(MapMarker mapMarker) {
        // Both tags are matched case-insensitively, so "searchresult" also opens the save/share
        // sheet.
        if ((mapMarker.getTag() instanceof String
                        && ((String) mapMarker.getTag())
                                .equalsIgnoreCase("SharedLinkMarker"))
                || ((mapMarker.getTag() instanceof String
                                && ((String) mapMarker.getTag())
                                        .equalsIgnoreCase("SEARCHRESULT")))) {
            showSaveShareDialog(mapMarker);
        } else if (mapMarker.getTag() instanceof PropertyInfo) {
            // Property markers get a sheet showing the marker title and a delete button bound as
            // click kind 1.
            BottomDialog propertyMarkerInfoSheet =
                    new BottomDialog(MapsActivity.instance);
            propertyMarkerInfoSheet.setContentView(R.layout.delete_from_map_dialog);
            ((TextView) propertyMarkerInfoSheet.findViewById(R.id.dfm_title))
                    .setText(mapMarker.getTitle());
            propertyMarkerInfoSheet
                    .findViewById(R.id.dfm_delete)
                    .setOnClickListener(
                            new DialogClickListener(
                                    propertyMarkerInfoSheet, 1));
            propertyMarkerInfoSheet.show();
        } else if (mapMarker.getTag() instanceof Favorite) {
            // For a Favorite the camera is centred on the marker before the bookmark store opens
            // it, and then the info window is closed.
            MapsActivity.instance.map.animateCamera(
                    CameraUpdates.newLatLng(
                            mapMarker.getPosition()));
            BookmarkStore bookmarkStore = (BookmarkStore) this.target;
            bookmarkStore.openFavorite(mapMarker, false);
            mapMarker.hideInfoWindow();
            Log2.log(2, "Favorite infowindow klick");
        } else if (mapMarker.getTag() instanceof DistanceMeasureTool
                || mapMarker.getTag() instanceof AreaMeasureTool) {
            // Measuring markers hand the click to the activity. Markers with any other tag are
            // ignored.
            MapsActivity.instance.onMeasureInfoWindowClick();
        }
    }

    @Override
    public final void onBookmarkMoved(MapMarker mapMarker) {
        // Only Favorite markers are persisted; other draggable markers are ignored.
        if (!(mapMarker.getTag() instanceof Favorite)) {
            return;
        }
        Favorite favorite = (Favorite) mapMarker.getTag();
        // The Favorite object takes the new position directly, and then the whole store is saved.
        favorite.latitude = mapMarker.getPosition().latitude;
        favorite.longitude = mapMarker.getPosition().longitude;
        ((BookmarkStore) this.target).save();
        Log2.log(2, "Bookmark moved");
    }

    @Override
    public final void onInfoWindowClose(MapMarker mapMarker) {}

    @Override
    public final boolean onMarkerClick(MapMarker mapMarker) {
        // Measuring markers forward to the controller's polyline or polygon handler. They return
        // false, so GoogleMap still runs its default behaviour of moving the camera and showing
        // the info window.
        if ((mapMarker.getTag() instanceof DistanceMeasureTool)) {
            DistanceMeasureTool distanceMeasureTool =
                    (DistanceMeasureTool)
                            mapMarker.getTag();
            ((MeasureController) this.source)
                    .onPolylineClick(distanceMeasureTool.polyline);
            return false;
        } else if ((mapMarker.getTag() instanceof AreaMeasureTool)) {
            AreaMeasureTool areaMeasureTool = (AreaMeasureTool) mapMarker.getTag();
            ((MeasureController) this.source).onPolygonClick(areaMeasureTool.polygon);
            return false;
        } else if (!(mapMarker.getTag() instanceof Favorite)) {
            return false;
        } else if (MapsActivity.instance.findViewById(R.id.measuringtools_layout).getVisibility() != View.VISIBLE) {
            try {
                Log2.log(2, "Bookmark clicked");
                MapsActivity.instance.map.animateCamera(
                        CameraUpdates.newLatLng(
                                mapMarker.getPosition()));
                BookmarkStore bookmarkStore = (BookmarkStore) this.target;
                new FavoriteDialogFragment(mapMarker, bookmarkStore, false)
                        .show(MapsActivity.instance.getSupportFragmentManager(), "FavoriteDialog");
                return true;
            } catch (IllegalStateException e) {
                Log2.log(4, "Trying to show bookmarkDialog. " + e.getMessage());
            }
        }
        return true;
    }

    @Override
    public final boolean schedule(OneoffTask oneoffTask) {
        Intent createSchedulerIntent = createSchedulerIntent("SCHEDULE_TASK");
        Bundle bundle = new Bundle();
        // The task fields are copied into Bundle keys that the scheduler broadcast reads.
        bundle.putString("tag", oneoffTask.d);
        bundle.putBoolean("update_current", oneoffTask.e);
        bundle.putBoolean("persisted", oneoffTask.f);
        bundle.putString("service", oneoffTask.c);
        bundle.putInt("requiredNetwork", oneoffTask.g);
        Set set = oneoffTask.h;
        // The reachability URIs are added only when present, as a list of strings.
        if (!set.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            Iterator it = set.iterator();
            while (it.hasNext()) {
                arrayList.add(((Uri) it.next()).toString());
            }
            bundle.putStringArrayList("reachabilityUris", arrayList);
        }
        bundle.putBoolean("requiresCharging", oneoffTask.i);
        // Idle is never required, whatever the task says.
        bundle.putBoolean("requiresIdle", false);
        // Every task gets the same retry strategy: policy 0, a 30-second initial backoff and a
        // 3600-second maximum.
        Bundle retryBundle = new Bundle();
        retryBundle.putInt("retry_policy", 0);
        retryBundle.putInt("initial_backoff_seconds", 30);
        retryBundle.putInt("maximum_backoff_seconds", 3600);
        bundle.putBundle("retryStrategy", retryBundle);
        bundle.putBundle("extras", oneoffTask.k);
        bundle.putLong("window_start", oneoffTask.l);
        bundle.putLong("window_end", oneoffTask.m);
        createSchedulerIntent.putExtras(bundle);
        ((Context) this.target).sendBroadcast(createSchedulerIntent);
        return true;
    }

    @Override
    public final Object get() {
        // Both fields must be Providers, and each is resolved again on every call, so each call
        // builds a new client.
        return new ConfiguredClient(
                (Context) ((Provider) this.target).get(),
                (ClientConfig) ((Provider) this.source).get());
    }

    @Override
    public final Object unwrapResult(PendingTask task) {
        MessengerClient client = (MessengerClient) this.target;
        Bundle bundle = (Bundle) this.source;
        // A failed task, a null result or a result without "google.messenger" is returned
        // unchanged. Otherwise the Bundle in source is sent again through the client and the
        // follow-up runs on the messaging executor.
        return (!task.isSuccessful()
                      || ((Bundle) task.getResult()) == null
                      || !((Bundle) task.getResult())
                              .containsKey("google.messenger"))
                ? task
                : client.send(bundle)
                        .continueWithTask(MessagingExecutors.executor,
                                androidx.fragment.app.q0_2.n);
    }

    @Override
    public final void onInfoWindowLongClick(MapMarker mapMarker) {}

    @Override
    public final ViewInsets onApplyWindowInsets(
            View view, ViewInsets insets) {
        OfflineAreaMenuCallback blankMenuItemRenderer = (OfflineAreaMenuCallback) this.target;
        InsetsState insetsState = (InsetsState) this.source;
        // The starting padding saved in InsetsState is the base, so applying insets again replaces
        // the earlier result instead of adding to it.
        int initialStart = insetsState.start;
        int initialEnd = insetsState.end;
        int initialBottom = insetsState.bottom;
        InsetValues systemBarInsets =
                insets.getInsets(7);
        InsetValues gestureInsets =
                insets.getInsets(32);
        SheetInsets behavior =
                (SheetInsets) blankMenuItemRenderer.view;
        // The top system-bar inset is stored on every pass, whatever the flags say.
        behavior.w = systemBarInsets.top;
        boolean isRtl = AppPreferences.isRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();
        // Each flag chooses whether its side is padded; sides that are not flagged keep the view's
        // current padding.
        if (behavior.o_3) {
            behavior.v = insets.getSystemWindowInsetBottom();
            // For example, a starting bottom of 16 and a system window bottom of 48 give a bottom
            // padding of 64.
            paddingBottom = (behavior.v) + initialBottom;
        }
        if (behavior.p) {
            // In right-to-left layouts the start and end bases swap, so the left padding builds on
            // the saved end value.
            paddingStart = (isRtl ? initialEnd : initialStart) + systemBarInsets.left;
        }
        if (behavior.q) {
            paddingEnd = (!isRtl ? initialEnd : initialStart) + systemBarInsets.right;
        }
        boolean modified;
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The params must be MarginLayoutParams. They are applied only when a margin really
        // changed, which avoids a needless layout request.
        modified = false;
        if (behavior.s
                && params.leftMargin != systemBarInsets.left) {
            params.leftMargin = systemBarInsets.left;
            modified = true;
        }
        if (behavior.t
                && params.rightMargin != systemBarInsets.right) {
            params.rightMargin = systemBarInsets.right;
            modified = true;
        }
        if (behavior.u) {
            if (params.topMargin != systemBarInsets.top) {
                params.topMargin = systemBarInsets.top;
                modified = true;
            }
        }
        if (modified) {
            view.setLayoutParams(params);
        }
        view.setPadding(paddingStart, view.getPaddingTop(), paddingEnd, paddingBottom);
        // Only a closing sheet records the bottom gesture inset.
        if (blankMenuItemRenderer.closing) {
            behavior.m = gestureInsets.bottom;
        }
        // L() runs again only when the bottom inset is tracked or the sheet is closing.
        if (behavior.o_3 || (blankMenuItemRenderer.closing)) {
            behavior.L();
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    public final Long getLongPreference(String str) {
        // The single bound argument is the key, at index 1.
        SqlQuery query = SqlQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        query.bindString(str, 1);
        ((RoomDb) this.target).assertNotMainThread();
        Cursor cursor = DbUtil.query(
                (RoomDb) this.target, query, false);
        try {
            // No row and a NULL long_value both return null.
            Long valueOf = (cursor.moveToFirst() && !cursor.isNull(0)) ? Long.valueOf(cursor.getLong(0)) : null;
            return valueOf;
        } finally {
            // The cursor is closed and the query released even when reading throws.
            cursor.close();
            query.release();
        }
    }

    public final void insertPreference(Preference preference) {
        ((RoomDb) this.target).assertNotMainThread();
        ((RoomDb) this.target).beginTransaction();
        try {
            ((Dao) this.source)
                    .insert(preference);
            ((RoomDb) this.target).setTransactionSuccessful();
        } finally {
            ((RoomDb) this.target).endTransaction();
        }
    }

    public final void unregisterListener() {
        ListenerRegistry listenerRegistry = (ListenerRegistry) this.target;
        Listener listener =
                (Listener) this.source;
        // The removal holds the registry's lock, so it cannot interleave with other code that
        // synchronises on it.
        synchronized (listenerRegistry.lock) {
            listenerRegistry.listeners.remove(listener);
        }
    }

    /**
     * Opened for shared-link and search-result markers, with delete, save and share buttons.
     */
    public final void showSaveShareDialog(MapMarker mapMarker) {
        BottomDialog saveShareDialog =
                new BottomDialog(MapsActivity.instance);
        saveShareDialog.setContentView(R.layout.delete_save_share_dialog);
        TextView dssTitle = (TextView) saveShareDialog.findViewById(R.id.dss_title);
        TextView dssDescription =
                (TextView) saveShareDialog.findViewById(R.id.dss_subtitle);
        dssTitle.setText(mapMarker.getTitle());
        dssDescription.setText(mapMarker.getSnippet());
        saveShareDialog
                .findViewById(R.id.dss_delete)
                .setOnClickListener(
                        new DialogClickListener(saveShareDialog, 0));
        saveShareDialog
                .findViewById(R.id.dss_save_place)
                .setOnClickListener(
                        new SavePlaceClickListener(
                                this, mapMarker, saveShareDialog, 0));
        saveShareDialog
                .findViewById(R.id.dss_share)
                .setOnClickListener(
                        new ViewClickListener(8, mapMarker));
        saveShareDialog.show();
    }

    public final void dismissDialog() {
        ActiveDialogState popupDialog =
                (ActiveDialogState) ((androidx.appcompat.widget.j_2) this.source).e;
        // The result is cleared before message 3 is posted to the manager's handler. The dialog is
        // then dismissed only if it is still showing.
        popupDialog.result.set(null);
        Handler handler = popupDialog.manager.handler;
        handler.sendMessage(handler.obtainMessage(3));
        if (((Dialog) this.target).isShowing()) {
            ((Dialog) this.target).dismiss();
        }
    }

    public final Intent createSchedulerIntent(String str) {
        // The explicit package means only that package receives the broadcast. source must hold
        // the PendingIntent made by the Context constructor.
        Intent intent = new Intent("com.google.android.gms.gcm.ACTION_SCHEDULE");
        intent.setPackage("com.google.android.gms");
        intent.putExtra("app", (PendingIntent) this.source);
        intent.putExtra("source", 4);
        intent.putExtra("source_version", 12451000);
        // The action string, such as "SCHEDULE_TASK" or "CANCEL_TASK", tells the receiver what to
        // do.
        intent.putExtra("scheduler_action", str);
        return intent;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
