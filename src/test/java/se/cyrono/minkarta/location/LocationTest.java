/*
 * Tests the GPS button of MapsActivity against Robolectric's LocationManager and permission
 * shadows. The first test goes from the permission request, through a denial and then a grant, to
 * following; there a simulated GPS fix moves the renderer's camera and the window keeps the screen
 * on. The second test grants the permission up front and switches the GPS provider on only after
 * start, and checks that one tap still starts following.
 */
package se.cyrono.minkarta.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.internal.Renderer;
import com.google.android.gms.maps.internal.RendererView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

/** The GPS button: the location permission, then following the location the platform reports. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void theGpsButtonAsksForThePermissionThenFollowsTheLocation() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // GPS is on but no permission has been granted, so the first tap can only ask for it, with
        // request code 1234.
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        activity.findViewById(R.id.gpsButton).performClick();
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(1234, request.requestCode);

        // Denied: location does not start.
        activity.onRequestPermissionsResult(1234, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(false, activity.location.locationReady);

        // The grant is recorded in the application before the result is delivered, as the system
        // does on a device, so any permission check made while the result is handled sees it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(1234, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.location.locationReady);
        // Once location is ready, a second tap must switch tracking to FOLLOW.
        activity.findViewById(R.id.gpsButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(tracking.TrackingMode.FOLLOW, activity.location.trackingMode);

        // A GPS fix timestamped now. After the looper runs, the renderer's camera target must sit
        // at its coordinates within 1e-4 degrees.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(63.8258);
        fix.setLongitude(20.2630);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        Renderer renderer = ((RendererView) activity.findViewById(R.id.map)).renderer;
        assertEquals(63.8258, renderer.camera.target.latitude, 1e-4);
        assertEquals(20.2630, renderer.camera.target.longitude, 1e-4);
        // Following keeps the screen on.
        assertTrue((activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void withGpsSwitchedOnAfterTheStartOneTapStartsFollowing() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Permission is granted, but GPS is off when the activity starts and is switched on only
        // afterwards. A single tap must still reach FOLLOW.
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.findViewById(R.id.gpsButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(tracking.TrackingMode.FOLLOW, activity.location.trackingMode);
    }
}
