package app.offline;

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

    @Test
    public void downloadingASmallAreaStoresItsTilesAndMarksItComplete() throws Exception {
        server.LocalServer.start();
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new androidx.work.Configuration.Builder().setExecutor(java.util.concurrent.Executors.newSingleThreadExecutor()).build());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putFloat("lastzoom", 14f).putFloat("latitude", 59.33f).putFloat("longitude", 18.07f).commit();
        org.robolectric.android.controller.ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class).setup();
        MapsActivity activity = controller.get();
        activity.showOfflineSelectArea();
        activity.findViewById(R.id.offline_select_area_footer).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("OfflineAreaDialog")).getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        java.util.concurrent.ExecutorService reader = java.util.concurrent.Executors.newSingleThreadExecutor();
        DownloadedArea area = null;
        for (int i = 0; i < 200 && (area == null || !area.downloaded); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            area = reader.submit(() -> {
                try (android.database.Cursor rows = DownloadDatabase.getInstance(activity).getOpenHelper().getReadableDatabase().query("SELECT id FROM downloaded_areas")) {
                    return rows.moveToFirst() ? DownloadDatabase.getInstance(activity).getDownloadedAreaDao().findById(rows.getString(0)) : null;
                }
            }).get();
        }
        assertTrue(area != null && area.downloaded);
        File[] tiles = new File(activity.getFilesDir(), "MinKartaOffline").listFiles();
        assertTrue(tiles != null && tiles.length >= 21);

        // The done notification opens the app (singleTask) with the area's UUID, which zooms to it.
        activity.map.moveCamera(camera.CameraUpdates.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(63, 16), 6f));
        controller.newIntent(new android.content.Intent(activity, MapsActivity.class).putExtra("UUID", area.areaId));
        ShadowLooper.idleMainLooper();
        com.google.android.gms.maps.model.LatLng target = ((com.google.android.gms.maps.internal.RendererView) activity.findViewById(R.id.map)).renderer.camera.target;
        assertTrue(area.getBounds().contains(target));
    }
}
