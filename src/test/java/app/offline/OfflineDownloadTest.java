/*
 * Runs the offline-area download flow of MapsActivity under Robolectric against a local tile
 * server whose static flags make it fail or cut responses short. Each downloading test first calls
 * startWork, which starts the server, clears singletons left by earlier tests, installs a test
 * WorkManager on one background thread and seeds the saved camera. areaDialog and download drive
 * the select-area footer and its naming dialog. areas polls the database from a separate thread,
 * idling the main looper between reads, until the wanted areas are all marked downloaded. Results
 * are checked through stored rows, tile files, notifications and WorkManager state.
 */
package app.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import androidx.fragment.app.DialogFragment;

import java.io.File;

import offline.dao.DownloadedArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;
import se.cyrono.minkarta.offline.persistence.DownloadDatabase;

/** Downloading an offline area from the select-area footer, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

    /**
     * Called before the activity is built, so that the reset singletons and the seeded preferences
     * are in place when the activity starts.
     */
    private static void startWork() throws Exception {
        server.LocalServer.start();
        // Each test has its own app and files, but the sandbox keeps statics: the view-model
        // factory would hand the offline view model an earlier test's app, and so its database.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // Clearing the cached database makes the next getInstance build one for this test's app
        // instead of returning the instance kept from an earlier test.
        DownloadDatabase.INSTANCE = null;
        // The single-thread executor runs work one task at a time off the main thread, so tiles
        // download while the test sleeps and idles the main looper.
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new androidx.work.Configuration.Builder().setExecutor(java.util.concurrent.Executors.newSingleThreadExecutor()).build());
        // Seeds a saved camera at zoom 14 over 59.33 N, 18.07 E, which the tests expect the
        // activity to show as its visible region, and sets the offline information flag to false.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putFloat("lastzoom", 14f).putFloat("latitude", 59.33f).putFloat("longitude", 18.07f)
                .putBoolean("show_offline_information", false).commit();
    }

    /** Opens the naming dialog of a new area for the visible region, from the select-area footer. */
    private static AlertDialog areaDialog(MapsActivity activity) {
        // On the first call of a test no download has started yet, so this fragment is null or not
        // showing and the else branch opens the select-area view.
        DialogFragment list = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Offline");
        if (list != null && list.getDialog() != null && list.getDialog().isShowing()) {
            // The list of areas, shown after each download starts, starts the next one.
            list.getDialog().findViewById(R.id.offlline_areas_new).performClick();
        } else {
            activity.showOfflineSelectArea();
        }
        // Idling between clicks lets the select-area view be laid out before its footer is
        // clicked.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.offline_select_area_footer).performClick();
        ShadowLooper.idleMainLooper();
        // The footer's click is expected to add the naming dialog as a fragment tagged
        // "OfflineAreaDialog".
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("OfflineAreaDialog")).getDialog();
    }

    /** Downloads the visible region from the select-area footer's dialog. */
    private static void download(MapsActivity activity) {
        // Returns as soon as the click is handled; the download runs on the WorkManager thread, so
        // callers poll with areas().
        areaDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits until the database holds the count of areas, all downloaded, and returns them. */
    private static java.util.List<DownloadedArea> areas(MapsActivity activity, int count) throws Exception {
        // Reads run on their own thread while this thread idles the main looper between attempts.
        java.util.concurrent.ExecutorService reader = java.util.concurrent.Executors.newSingleThreadExecutor();
        java.util.List<DownloadedArea> areas = new java.util.ArrayList<>();
        // Polls at most 200 times, 50 ms apart, about 10 s, and stops once exactly count rows
        // exist and each is downloaded; with count 1, the empty starting list keeps the loop
        // going. Past the limit it returns the last read, for the caller's assertion to fail.
        for (int i = 0; i < 200 && (areas.size() != count || areas.stream().anyMatch(area -> !area.downloaded)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            // get() blocks until the reader finishes, so each pass sees a fresh snapshot.
            areas = reader.submit(() -> {
                java.util.List<DownloadedArea> found = new java.util.ArrayList<>();
                // Lists the ids with raw SQL, then loads each full row through the DAO by its id.
                try (android.database.Cursor rows = DownloadDatabase.getInstance(activity).getOpenHelper().getReadableDatabase().query("SELECT id FROM downloaded_areas")) {
                    while (rows.moveToNext()) {
                        found.add(DownloadDatabase.getInstance(activity).getDownloadedAreaDao().findById(rows.getString(0)));
                    }
                }
                return found;
            }).get();
        }
        return areas;
    }

    @Test
    public void downloadingASmallAreaStoresItsTilesAndMarksItComplete() throws Exception {
        startWork();
        org.robolectric.android.controller.ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class).setup();
        MapsActivity activity = controller.get();
        download(activity);
        java.util.List<DownloadedArea> areas = areas(activity, 1);
        // The list may be empty if polling ran out; the null check lets the assertion fail instead
        // of throwing.
        DownloadedArea area = areas.isEmpty() ? null : areas.get(0);
        assertTrue(area != null && area.downloaded);
        File[] tiles = new File(activity.getFilesDir(), "MinKartaOffline").listFiles();
        // listFiles returns null when the folder is missing, which fails the assertion rather than
        // throwing.
        assertTrue(tiles != null && tiles.length >= 21);

        // The done notification opens the app (singleTask) with the area's UUID, which zooms to it.
        activity.map.moveCamera(camera.CameraUpdates.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(63, 16), 6f));
        // The camera was just moved far off to 63 N, 16 E at zoom 6, so a target inside the area's
        // bounds shows that handling this intent moved it.
        controller.newIntent(new android.content.Intent(activity, MapsActivity.class).putExtra("UUID", area.areaId));
        ShadowLooper.idleMainLooper();
        // Reads the camera from the renderer behind the map view.
        com.google.android.gms.maps.model.LatLng target = ((com.google.android.gms.maps.internal.RendererView) activity.findViewById(R.id.map)).renderer.camera.target;
        assertTrue(area.getBounds().contains(target));
    }

    @Test
    public void withoutAPlaceNameNearbyTheNewAreaKeepsItsNumberedName() throws Exception {
        startWork();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // No place of placenames.csv lies within 10 km of 58 N, 14 E.
        activity.map.moveCamera(camera.CameraUpdates.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(58.0, 14.0), 14f));
        AlertDialog dialog = areaDialog(activity);
        // About 1 s of idling lets the name lookup finish and fill the text field before it is
        // read.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        String name = ((android.widget.TextView) dialog.findViewById(R.id.area_name_edittext)).getText().toString();
        // The expected text is the localized word for area followed by " 1", the first numbered
        // name.
        assertEquals(activity.getString(R.string.area) + " 1", name);
    }

    @Test
    public void aDownloadWithTheServerFailingEndsInTheFailedNotificationWithRetry() throws Exception {
        startWork();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Set after the activity is built and before the download, and reset in finally because
        // the flag is static and the sandbox keeps statics for later tests.
        server.LocalServer.serverError = true;
        try {
            download(activity);
            android.app.NotificationManager manager = (android.app.NotificationManager) activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            android.app.Notification failed = null;
            // Polls up to 200 times, 50 ms apart; a notification counts as the failed one once it
            // carries an action, and the last such one seen wins.
            for (int i = 0; i < 200 && failed == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                for (android.app.Notification notification : org.robolectric.Shadows.shadowOf(manager).getAllNotifications()) {
                    failed = notification.actions != null && notification.actions.length > 0 ? notification : failed;
                }
            }
            assertTrue(failed != null);
            assertTrue(failed.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString().contains(activity.getString(R.string.notification_failed_short_text)));
            assertTrue(failed.actions[0].title.toString().equals(activity.getString(R.string.retry)));
        } finally {
            server.LocalServer.serverError = false;
        }
    }

    @Test
    public void aConnectionLostMidDownloadRetriesTheTileWorkAndTheAreaCompletes() throws Exception {
        startWork();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Matches work waiting to run; WorkManager puts work that asked to retry back in the
        // ENQUEUED state.
        androidx.work.WorkQuery enqueued = androidx.work.WorkQuery.Builder.fromStates(java.util.Arrays.asList(androidx.work.WorkInfo.State.ENQUEUED)).build();
        java.util.List<androidx.work.WorkInfo> retried = new java.util.ArrayList<>();
        server.LocalServer.truncate = true;
        try {
            download(activity);
            for (int i = 0; i < 200 && retried.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                retried = androidx.work.WorkManager.getInstance(activity).getWorkInfos(enqueued).get();
                // Work that has not run yet has a run attempt count of 0, so dropping it leaves
                // only work that ran and was queued again, that is, retried.
                retried.removeIf(info -> info.getRunAttemptCount() == 0);
            }
        } finally {
            // Truncation ends here, before the retries run, so the tile work can complete on its
            // next run.
            server.LocalServer.truncate = false;
        }
        assertTrue(!retried.isEmpty());
        for (androidx.work.WorkInfo info : retried) {
            // Tells the test driver that each retried work's delay is met, so it can run now
            // instead of waiting.
            androidx.work.testing.WorkManagerTestInitHelper.getTestDriver(activity).setInitialDelayMet(info.getId());
        }
        java.util.List<DownloadedArea> areas = areas(activity, 1);
        assertTrue(areas.size() == 1 && areas.get(0).downloaded);
    }

    @Test
    public void aFailedDownloadIsNotifiedWithoutTheActivity() throws Exception {
        // A process started only to run the worker has no activity.
        MapsActivity.instance = null;
        android.content.Context context = RuntimeEnvironment.getApplication();
        androidx.work.Data input = new androidx.work.Data.Builder().putString("Name", "Område 1").putString("UUID", "a1")
                .putBoolean("STATUS", false).putInt("DOWNLOADED_FILES", 3).putInt("TOTAL_FILES", 4).build();
        // Builds the worker with Runnable::run as its executor and calls doWork directly, without
        // startWork or a WorkManager.
        androidx.work.testing.TestWorkerBuilder.from(context, se.cyrono.minkarta.offline.workers.NotificationWorker.class, Runnable::run)
                .setInputData(input).build().doWork();
        // The notification id is the hashCode of the area's UUID, here "a1".
        android.app.Notification failed = org.robolectric.Shadows.shadowOf((android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification("a1".hashCode());
        // 3 of 4 files downloaded is 75%, so the text is "75% " followed by the failed short text.
        assertEquals("75% " + context.getString(R.string.notification_failed_short_text), failed.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void deletingOneOfTwoOverlappingAreasKeepsTheSharedTiles() throws Exception {
        startWork();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        download(activity);
        // Waiting for the first area to finish keeps the two downloads from overlapping in time.
        areas(activity, 1);
        // A little further east, within the same zoom-11 tiles.
        activity.map.moveCamera(camera.CameraUpdates.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(59.331, 18.072), 14f));
        download(activity);
        // areas(…, 2) waits until both areas are downloaded.
        assertEquals(2, areas(activity, 2).size());
        File folder = new File(activity.getFilesDir(), "MinKartaOffline");
        // Snapshot of the file names while both areas exist; the final check compares against it.
        java.util.Set<String> tiles = new java.util.HashSet<>(java.util.Arrays.asList(folder.list()));

        androidx.recyclerview.widget.RecyclerView list = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Offline")).getDialog().findViewById(R.id.offline_areas_recycler);
        // Measure and layout make the RecyclerView create its rows; without them getChildAt(0)
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Entry 1 of the row's options menu is delete.
        app.preference.BookmarkStoreTest.fromOptions(list.getChildAt(0).findViewById(R.id.offline_dialog_row_options), 1);
        // Waits until exactly one downloaded area remains.
        assertEquals(1, areas(activity, 1).size());
        // About 1 s more of idling gives any tile deletion time to run before the folder is
        // listed.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The folder must list exactly the names from before the deletion, since the remaining
        // area covers the same tiles.
        assertEquals(tiles, new java.util.HashSet<>(java.util.Arrays.asList(folder.list())));
    }
}
