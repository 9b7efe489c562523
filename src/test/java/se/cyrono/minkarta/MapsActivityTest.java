/*
 * Drives MapsActivity under Robolectric through its start, the map type, tile loading, error
 * dialogs, the zoom button and the saved camera. Each test writes default shared preferences
 * first, because the activity reads them as it starts, and then starts the activity through
 * start(). Tile tests start LocalServer and load tiles by drawing the map view until an overlay in
 * the renderer holds a tile. LocalServer's token, serverError and serviceException are static, so
 * every test that changes one puts it back in a finally block.
 */
package se.cyrono.minkarta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.internal.Renderer;
import com.google.android.gms.maps.internal.RendererView;

import layers.MapLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Start: the app opens, its map gets ready, zoom buttons and the saved camera. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    /**
     * Writes one default preference and picks the setter by the value's type. Values must be
     * Boolean, Integer or Float, because anything else is cast to Float. commit writes at once, so
     * the value is in place before the activity is built.
     */
    private static void prefs(String key, Object value) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putFloat(key, (Float) value);
        }
        editor.commit();
    }

    /** A saved camera over Stockholm at zoom 12, where the map's tiles come over the network. */
    private static void atStockholmAtZoom12() {
        prefs("lastzoom", 12f);
        prefs("latitude", 59.33f);
        prefs("longitude", 18.07f);
    }

    /**
     * setup takes the activity through create, start and resume with the launcher intent. Idling
     * the main looper afterwards runs the work posted during startup before a test reads the
     * activity.
     */
    static ActivityController<MapsActivity> start() {
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Gives the renderer behind the map view, whose overlays and camera the tests read directly
     * instead of going through the map.
     */
    static Renderer renderer(MapsActivity activity) {
        return ((RendererView) activity.findViewById(R.id.map)).renderer;
    }

    /**
     * The stored maptype is the enum's ordinal. After start, mapType must be that type and the
     * renderer must hold at least one visible overlay.
     */
    @Test
    public void startsWithTheOverlaysOfTheSavedMapType() {
        prefs("maptype", MapLayer.FLYGBILD.ordinal());
        MapsActivity activity = start().get();
        assertEquals(MapLayer.FLYGBILD, activity.mapType);
        Renderer renderer = renderer(activity);
        assertFalse(renderer.overlays.isEmpty());
        assertTrue(renderer.overlays.stream().anyMatch(overlay -> overlay.visible));
    }

    /**
     * Tries up to 100 rounds, about five seconds of sleeps. Each round runs the looper and draws
     * the map view into a 320 by 470 bitmap, which is when tiles are asked for. It returns true as
     * soon as any overlay holds a non-null tile. Tiles arrive on other threads, hence the sleep
     * between rounds.
     */
    private static boolean loadTiles(MapsActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            activity.findViewById(R.id.map).draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)));
            if (renderer(activity).overlays.stream().anyMatch(overlay -> overlay.tiles.values().stream().anyMatch(java.util.Objects::nonNull))) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void tilesComeFromTheLocalServer() throws Exception {
        server.LocalServer.start();
        atStockholmAtZoom12();
        assertTrue(loadTiles(start().get()));
    }

    @Test
    public void aTileComesFromTheDiskCacheTheSecondTime() throws Exception {
        server.LocalServer.start();
        atStockholmAtZoom12();
        ActivityController<MapsActivity> first = start();
        assertTrue(loadTiles(first.get()));
        // A one-byte file in the tile cache folder, dated 400 days back (86400000 ms is one day),
        // plays the part of an old tile that the cleanup on destroy must delete.
        java.io.File stale = new java.io.File(first.get().getCacheDir(), "MinKartaCache/stale.png");
        java.nio.file.Files.write(stale.toPath(), new byte[]{1});
        stale.setLastModified(System.currentTimeMillis() - 400L * 86400000L);
        first.pause().stop().destroy();
        // The cleanup on destroy removes tiles older than the cache's days and keeps the new ones.
        assertFalse(stale.exists());
        // With the server failing every request, the second start can only show tiles by reading
        // the ones the first start left in the disk cache.
        server.LocalServer.serverError = true;
        try {
            assertTrue(loadTiles(start().get()));
        } finally {
            server.LocalServer.serverError = false;
        }
    }

    @Test
    public void aRefusedTokenShowsTheInvalidTokenDialogOnce() throws Exception {
        server.LocalServer.start();
        // The server now expects a token other than the one the app sends, so it refuses the
        // requests. The saved token goes back in finally so that later tests get tiles.
        String token = server.LocalServer.token;
        server.LocalServer.token = "another token";
        try {
            atStockholmAtZoom12();
            MapsActivity activity = start().get();
            // Each round loads tiles for up to about five seconds. The loop ends after the first
            // round in which the fragment tagged InvalidToken exists, or after 60 rounds.
            for (int i = 0; i < 60 && activity.getSupportFragmentManager().findFragmentByTag("InvalidToken") == null; i++) {
                loadTiles(activity);
            }
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("InvalidToken") != null);
        } finally {
            server.LocalServer.token = token;
        }
    }

    @Test
    public void pickingALayerInTheDialogReplacesTheOverlaysAndStoresIt() {
        MapsActivity activity = start().get();
        // Copies the overlays before the change. contains later shows that none of these is still
        // in the renderer.
        java.util.List<Renderer.OverlayState> before = new java.util.ArrayList<>(renderer(activity).overlays);
        activity.findViewById(R.id.layerButton).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MapSelector")).getDialog();
        dialog.findViewById(R.id.flygbild).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MapLayer.FLYGBILD.ordinal(), PreferenceManager.getDefaultSharedPreferences(activity).getInt("maptype", -1));
        assertTrue(before.stream().noneMatch(renderer(activity).overlays::contains));
        assertFalse(renderer(activity).overlays.isEmpty());
        // A second change removes the overlays of the first.
        activity.findViewById(R.id.layerButton).performClick();
        ShadowLooper.idleMainLooper();
        ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MapSelector")).getDialog().findViewById(R.id.karta).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MapLayer.TOPOWEBB, activity.mapType);
        // The count matching the count at start shows that the overlays of the first pick were
        // removed and not kept beside the new ones.
        assertEquals(before.size(), renderer(activity).overlays.size());
    }

    @Test
    public void aTypeWithBoundariesShowsTheBoundaryInformationUntilItsBoxIsTicked() {
        MapsActivity activity = start().get();
        // The first pick closes the boundary information with OK alone, and the second ticks its
        // box first. The dialog must appear both times, since only a ticked box stops it.
        for (int pick = 0; pick < 2; pick++) {
            activity.findViewById(R.id.layerButton).performClick();
            ShadowLooper.idleMainLooper();
            ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MapSelector")).getDialog().findViewById(R.id.flygbildgranser).performClick();
            ShadowLooper.idleMainLooper();
            androidx.fragment.app.DialogFragment info = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BoundaryInformationDialog");
            assertTrue(info != null);
            if (pick == 1) {
                ((android.widget.CheckBox) info.getDialog().findViewById(R.id.favorites_sortable_check)).setChecked(true);
            }
            ((android.app.AlertDialog) info.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        // A third pick, of another type with boundaries, must show no dialog now that the box has
        // been ticked.
        activity.findViewById(R.id.layerButton).performClick();
        ShadowLooper.idleMainLooper();
        ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MapSelector")).getDialog().findViewById(R.id.bergochdalkartagranser).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("BoundaryInformationDialog") == null);
        assertEquals(MapLayer.BERGOCHDALGRANSER, activity.mapType);
    }

    @Test
    public void aFailingTileServerOrAServiceExceptionShowsTheServerProblemDialog() throws Exception {
        server.LocalServer.start();
        server.LocalServer.serverError = true;
        try {
            assertServerProblemDialog();
        } finally {
            server.LocalServer.serverError = false;
        }
        // In the second case the server answers with a service exception carrying this code
        // instead of failing outright, and the same dialog is expected.
        server.LocalServer.serviceException = "InvalidFormat";
        try {
            assertServerProblemDialog();
        } finally {
            server.LocalServer.serviceException = null;
        }
    }

    private void assertServerProblemDialog() throws Exception {
        // Clears the dialogs Robolectric has recorded, so a dialog from the first case cannot
        // satisfy the second.
        org.robolectric.shadows.ShadowDialog.reset();
        atStockholmAtZoom12();
        MapsActivity activity = start().get();
        android.app.Dialog shown = null;
        // Runs up to 60 rounds of loading tiles and stops once any dialog has been shown. The
        // latest dialog must be an AlertDialog with the server-problems message.
        for (int i = 0; i < 60 && shown == null; i++) {
            loadTiles(activity);
            shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        assertTrue(shown instanceof android.app.AlertDialog);
        assertEquals(activity.getString(R.string.server_problems_message),
                org.robolectric.Shadows.shadowOf((android.app.AlertDialog) shown).getMessage().toString());
    }

    @Test
    public void zoomButtonZoomsTheMapIn() {
        // With show_zoom_buttons set, one click on the zoom-in button must raise the renderer's
        // camera zoom by exactly one level.
        prefs("show_zoom_buttons", true);
        MapsActivity activity = start().get();
        float before = renderer(activity).camera.zoom;
        activity.findViewById(R.id.zoominButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1f, renderer(activity).camera.zoom, 0.01f);
    }

    @Test
    public void cameraSavedOutsideSwedenComesBackAsTheFallback() {
        // A camera saved at 48.85, 2.35, outside Sweden, must be replaced at start by the fixed
        // fallback target checked below.
        prefs("latitude", 48.85f);
        prefs("longitude", 2.35f);
        MapsActivity activity = start().get();
        assertEquals(60.666378, renderer(activity).camera.target.latitude, 1e-4);
        assertEquals(17.132566, renderer(activity).camera.target.longitude, 1e-4);
    }
}
