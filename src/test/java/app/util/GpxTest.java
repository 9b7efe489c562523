/*
 * Opens GPX files in the map activity through an ACTION_VIEW intent under Robolectric and checks
 * how their waypoints are handled. A single waypoint is placed on the map at once, several open a
 * chooser dialog, and one outside Sweden is refused with a dialog. A file still being written must
 * not hold up the activity's start. Each file is written to the app's cache directory and the
 * activity is built with an intent for it. settle() then waits for the activity's executor to
 * drain before idling the main looper, so the loaded waypoints reach the screen.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import se.cyrono.minkarta.MapsActivity;

/** GPX files opened with the app. */
@RunWith(RobolectricTestRunner.class)
public class GpxTest {

    /**
     * Wraps the waypoint elements in a GPX 1.1 root with its namespace and encodes the text as
     * UTF-8.
     */
    private static byte[] gpx(String waypoints) {
        return ("<?xml version=\"1.0\"?><gpx version=\"1.1\" xmlns=\"http://www.topografix.com/GPX/1/1\">"
                + waypoints + "</gpx>").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A file URI carrying the GPX MIME type, which the activity receives at setup.
     */
    private static MapsActivity start(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/gpx+xml");
        return Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
    }

    /** Lets the app's executor load the file, then the main looper show what it holds. */
    private static void settle(MapsActivity activity) throws Exception {
        // Waits up to 100 rounds of 20 ms (about two seconds) while the executor has a running
        // task or queued work.
        for (int i = 0; i < 100 && (activity.getExecutor().getActiveCount() > 0 || !activity.getExecutor().getQueue().isEmpty()); i++) {
            Thread.sleep(20);
        }
        // Idled only after the executor is done, so the main-thread work that shows the loaded
        // file runs.
        ShadowLooper.idleMainLooper();
    }

    private static MapsActivity open(String waypoints) throws Exception {
        // Every call writes to the same file name, overwriting the previous content.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tur.gpx");
        Files.write(file.toPath(), gpx(waypoints));
        MapsActivity activity = start(file);
        settle(activity);
        return activity;
    }

    @Test
    public void theStartDoesNotWaitForAFileStillLoadingAndItsWaypointComesAfter() throws Exception {
        File fifo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slow.gpx");
        // Creates a named pipe, which needs a mkfifo command on the test machine. A reader blocks
        // until something writes, which stands in for a slow file.
        new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor();
        java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.atomic.AtomicBoolean waitedOut = new java.util.concurrent.atomic.AtomicBoolean();
        Thread writer = new Thread(() -> {
            try {
                // waitedOut becomes true only if the release never came within 30 s.
                waitedOut.set(!release.await(30, java.util.concurrent.TimeUnit.SECONDS));
                Files.write(fifo.toPath(), gpx("<wpt lat=\"59.33\" lon=\"18.06\"><name>A</name></wpt>"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        writer.start();
        // Built before the release. Had the start blocked reading the pipe, it could only return
        // after the writer's 30 s timeout, and waitedOut would then be true.
        MapsActivity activity = start(fifo);
        // The start returned while the file was still unwritten.
        assertEquals(false, waitedOut.get());
        // The writer is released, then joined so that the file is fully written before settle()
        // waits on the executor.
        release.countDown();
        writer.join();
        settle(activity);
        // Exact double equality relies on the marker keeping the coordinates parsed from the same
        // decimal text.
        assertEquals(true, ((com.google.android.gms.maps.internal.RendererView) activity.findViewById(se.cyrono.minkarta.R.id.map)).renderer.markers.stream()
                .anyMatch(marker -> marker.position.latitude == 59.33 && marker.position.longitude == 18.06));
    }

    @Test
    public void twoWaypointsOpenTheChooserAndOneOutsideSwedenIsRejected() throws Exception {
        MapsActivity inside = open("<wpt lat=\"59.33\" lon=\"18.06\"><name>A</name></wpt><wpt lat=\"57.70\" lon=\"11.97\"><name>B</name></wpt>");
        assertNotNull(inside.getSupportFragmentManager().findFragmentByTag("GPXDialog"));

        MapsActivity outside = open("<wpt lat=\"48.85\" lon=\"2.35\"><name>Paris</name></wpt>");
        assertNull(outside.getSupportFragmentManager().findFragmentByTag("GPXDialog"));
        // Nothing was stored as a favourite in any category.
        assertEquals(0, outside.searchTaskQueue.categories.stream().mapToInt(category -> category.favorites.size()).sum());
        // Some dialog was shown for the refused waypoint instead of the chooser.
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void oneWaypointIsAddedAtOnceAndATapInTheChooserAddsTheTappedOne() throws Exception {
        MapsActivity single = open("<wpt lat=\"59.33\" lon=\"18.06\"><name>A</name></wpt>");
        assertNull(single.getSupportFragmentManager().findFragmentByTag("GPXDialog"));
        assertEquals(true, ((com.google.android.gms.maps.internal.RendererView) single.findViewById(se.cyrono.minkarta.R.id.map)).renderer.markers.stream()
                .anyMatch(marker -> marker.position.latitude == 59.33 && marker.position.longitude == 18.06));

        MapsActivity chooser = open("<wpt lat=\"59.33\" lon=\"18.06\"><name>A</name></wpt><wpt lat=\"57.70\" lon=\"11.97\"><name>B</name></wpt>");
        com.google.android.gms.maps.internal.Renderer renderer = ((com.google.android.gms.maps.internal.RendererView) chooser.findViewById(se.cyrono.minkarta.R.id.map)).renderer;
        android.widget.ExpandableListView list = ((androidx.fragment.app.DialogFragment) chooser.getSupportFragmentManager().findFragmentByTag("GPXDialog")).getDialog().findViewById(se.cyrono.minkarta.R.id.gpx_content);
        // Group 0 is expanded so its children have flat positions.
        list.expandGroup(0);
        // Clicks child 1, waypoint B. Its flat position is 2, because the group row is 0 and child
        // A is 1.
        list.performItemClick(list.getExpandableListAdapter().getChildView(0, 1, false, null, list), 2, list.getExpandableListAdapter().getChildId(0, 1));
        ShadowLooper.idleMainLooper();
        // The second waypoint (B) was tapped: it alone is on the map.
        assertEquals(true, renderer.markers.stream().anyMatch(marker -> marker.position.latitude == 57.70 && marker.position.longitude == 11.97));
        assertEquals(false, renderer.markers.stream().anyMatch(marker -> marker.position.latitude == 59.33));
    }
}
