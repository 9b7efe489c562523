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

    static ActivityController<MapsActivity> start() {
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static Renderer renderer(MapsActivity activity) {
        return ((RendererView) activity.findViewById(R.id.map)).renderer;
    }

    @Test
    public void startsWithTheOverlaysOfTheSavedMapType() {
        prefs("maptype", MapLayer.FLYGBILD.ordinal());
        MapsActivity activity = start().get();
        assertEquals(MapLayer.FLYGBILD, activity.mapType);
        Renderer renderer = renderer(activity);
        assertFalse(renderer.overlays.isEmpty());
        assertTrue(renderer.overlays.stream().anyMatch(overlay -> overlay.visible));
    }

    @Test
    public void zoomButtonZoomsTheMapIn() {
        prefs("show_zoom_buttons", true);
        MapsActivity activity = start().get();
        float before = renderer(activity).camera.zoom;
        activity.findViewById(R.id.zoominButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1f, renderer(activity).camera.zoom, 0.01f);
    }

    @Test
    public void cameraSavedOutsideSwedenComesBackAsTheFallback() {
        prefs("latitude", 48.85f);
        prefs("longitude", 2.35f);
        MapsActivity activity = start().get();
        assertEquals(60.666378, renderer(activity).camera.target.latitude, 1e-4);
        assertEquals(17.132566, renderer(activity).camera.target.longitude, 1e-4);
    }
}
