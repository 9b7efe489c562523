/*
 * Drives the map's own-location features: it checks location permissions and GPS state, shows the
 * user's position layer, asks a fused client for the last known position, and subscribes to
 * platform location updates while a tracking mode is active. The GPS button cycles through
 * TrackingMode values, and refreshTrackingState applies the current mode to the button's look, the
 * keep-screen-on window flag and the update subscription. Lifecycle callbacks restore the saved
 * mode on start, save it and stop updates on stop, and reset it to off on destroy. Each new fix
 * may move the camera, depending on the mode.
 */
package se.cyrono.minkarta.location;

import android.app.AlertDialog;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.q0_2;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;


import api.ApiClient;

import apicall.LastLocationRequest;

import apifeature.ApiFeature;

import ui.DialogClickHandler;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import androidx.core.content.ContextCompat;

import tallafen.GpsDisabledDialogFragment;

import settings.AppPreferences;

import logging.Log2;

import tracking.TrackingMode;

import fused.FusedLocationClient;

import camera.CameraUpdates;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

import handlers.ViewClickListener;

import compat.PermissionCompat;

public class LMLocation implements DefaultLifecycleObserver, LocationListener, SensorEventListener {

    /**
     * Button tint: black when tracking is off, white while any tracking mode is on.
     */
    public static final int whiteColor = Color.argb(255, 255, 255, 255);
    public static final int blackColor = Color.argb(255, 0, 0, 0);

    public final MapsActivity activity;
    public final ImageButton gpsButton;

    public final LocationManager locationManager;
    public final FusedLocationClient fusedClient;

    /**
     * Starting position until a fix arrives; onLocationChanged replaces it with each new reading.
     */
    public LatLng lastLatLng = new LatLng(60.666378, 17.132567);
    public TrackingMode trackingMode = TrackingMode.TRACKING_OFF;

    /**
     * Either "gps" or whatever getBestProvider returned; chosen again before every update request.
     */
    public String provider;
    /**
     * True once permission and GPS were confirmed; gates requestLastLocation and the update
     * subscription in refreshTrackingState.
     */
    public boolean locationReady = false;

    public LMLocation(MapsActivity activity) {
        this.activity = activity;
        this.gpsButton = (ImageButton) activity.findViewById(R.id.gpsButton);
        this.gpsButton.setOnClickListener(new ViewClickListener(9, this));
        
        int version = config.ConfigConstants.VERSION;
        this.fusedClient = new FusedLocationClient(activity);
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // Reset first, so a permission revoked or GPS switched off while stopped is detected again
        // here.
        this.locationReady = false;
        // The saved int is used as an index into TrackingMode.values(); with no saved value mode 0
        // is used, and a value outside the enum's range throws ArrayIndexOutOfBoundsException.
        this.trackingMode = TrackingMode.values()[AppPreferences.preferences.getInt("trackuser",0)];
        if (this.isLocationAvailable()) {
            this.locationReady = true;
            this.enableMyLocation();
            this.provider = this.selectProvider();
        } else {
            // Without permission or GPS the restored mode is dropped, so refreshTrackingState
            // below turns tracking and the screen flag off.
            this.trackingMode = TrackingMode.TRACKING_OFF;
        }
        this.refreshTrackingState();
    }

    @Override
    public final void onResume(LifecycleOwner owner) {}

    @Override
    public final void onCreate(LifecycleOwner owner) {
        final SensorManager sensorManager = (SensorManager) this.activity.getSystemService(Context.SENSOR_SERVICE);
        // Chooses a provider early; onStart, start and refreshTrackingState choose again later.
        this.provider = this.selectProvider();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        AppPreferences.saveTrackingMode(this.trackingMode);
        // stopTracking shows the location layer again, so it is hidden after it.
        this.stopTracking();
        if (this.isLocationAvailable())
            this.activity.map.setMyLocationEnabled(false);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        this.stopTracking();
        AppPreferences.saveTrackingMode(TrackingMode.TRACKING_OFF);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {}

    /** Starts location once the permission is granted, in the mode the user chose. */
    public final void start() {
        // Sets ready without checking again; onLocationButtonClicked calls this only after
        // isLocationAvailable returned true.
        this.locationReady = true;
        this.enableMyLocation();
        this.provider = this.selectProvider();
        this.refreshTrackingState();
    }

    public final String selectProvider() {
        String provider;
        // Devices with a GPS receiver always use "gps"; others ask for the best enabled provider
        // with fine accuracy, no cost, and high bearing, speed and power levels, which can give
        // null when none matches.
        if (!this.activity.getPackageManager().hasSystemFeature("android.hardware.location.gps")) {
            final Criteria criteria = new Criteria();
            criteria.setAccuracy(1);
            criteria.setCostAllowed(false);
            criteria.setBearingAccuracy(3);
            criteria.setSpeedAccuracy(3);
            criteria.setPowerRequirement(3);
            provider = this.locationManager.getBestProvider(criteria, true);
        } else {
            provider = "gps";
        }
        return provider;
    }

    public final boolean isLocationAvailable() {
        final Context context = this.activity.getApplicationContext();
        final boolean hasFineLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == 0;
        final boolean hasCoarseLocation = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
        // Either permission is enough, but GPS must also be switched on, even with only coarse
        // permission; for example fine granted with GPS off gives false.
        return (hasFineLocation || hasCoarseLocation) && this.locationManager.isProviderEnabled("gps");
    }

    public final void onLocationButtonClicked() {
        Log2.log(2, "LocationButton");
        // With GPS off the mode never changes; the enable-GPS dialog is created lazily and shown
        // at most once per activity, guarded by its initialized flag.
        if (!this.locationManager.isProviderEnabled("gps")) {
            if (this.activity.dialog == null) this.activity.dialog = new GpsDisabledDialogFragment();
            if (!this.activity.initialized) {
                this.activity.initialized = true;
                this.activity.dialog.show(this.activity.getSupportFragmentManager(), "EnableGps");
            }
            return;
        }
        // With the permission granted and GPS switched on after the start, location starts here.
        if (!this.locationReady && this.isLocationAvailable()) this.start();
        // Each press advances to trackingMode.next() and applies it at once.
        if (this.locationReady) {
            this.trackingMode = this.trackingMode.next();
            this.refreshTrackingState();
        } else {
            // Still not ready means permission is missing, so the press only asks for it.
            this.requestLocationPermission();
        }
    }

    public final void requestLocationPermission() {
        Log2.log(3, "Asking for permission to access users location");
        final MapsActivity activity = this.activity;
        final Context context = activity.getApplicationContext();
        // -1 is the platform's denied value; the request runs when either permission is missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == -1
        || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == -1) {
            // On API 23 and above, when the system says a rationale should be shown for either
            // permission, a dialog with a settings button is shown instead; otherwise both
            // permissions are requested with request code 1234, whose result goes back to the
            // activity.
            if (Build.VERSION.SDK_INT > 22 && (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION))) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setTitle(R.string.permission_missing);
                builder.setMessage(R.string.permission_missing_message);
                builder.setPositiveButton(R.string.title_activity_settings, new tallafen.DialogClickHandler(this,8,context));
                builder.setNegativeButton(R.string.cancel, new DialogClickHandler(10));
                builder.show();
            } else androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1234);
        }
    }

    public final void enableMyLocation() {
        if (this.isLocationAvailable()) {
            // The layer follows the show_my_location preference, default true;
            // refreshTrackingState turns it on while tracking regardless.
            final boolean showMyLocation = AppPreferences.preferences.getBoolean("show_my_location", true);
            this.activity.map.setMyLocationEnabled(showMyLocation);
            this.activity.map.bindLocationLayer(activity);
            this.requestLastLocation();
        }
    }

    public final void stopTracking() {
        // Updates are removed before the layer is restored and the mode reset;
        // refreshTrackingState with mode off calls this, which sets off again without calling back
        // into it.
        this.locationManager.removeUpdates(this);
        this.enableMyLocation();
        this.trackingMode = TrackingMode.TRACKING_OFF;
    }

    public final void refreshTrackingState() {
        // Icon and selected state come from the mode itself, so each TrackingMode constant must
        // supply both.
        final int iconResource = this.trackingMode.iconResource();
        this.gpsButton.setImageResource(iconResource);
        this.gpsButton.setSelected(this.trackingMode.isSelected());
        // Flag 128 keeps the screen on while the user is tracked
        if (this.trackingMode == TrackingMode.TRACKING_OFF) {
            this.gpsButton.setColorFilter(blackColor);
            MapsActivity.instance.getWindow().clearFlags(128);
            this.stopTracking();
        } else {
            this.gpsButton.setColorFilter(whiteColor);
            MapsActivity.instance.getWindow().addFlags(128);
            // When not ready, the chosen mode stays set but only the permission prompt runs.
            if (this.locationReady) {
                try {
                    this.provider = this.selectProvider();
                    this.requestLastLocation();
                    // Minimum interval 700 ms and minimum distance 0 m, so every fix delivered at
                    // that rate reaches onLocationChanged.
                    this.locationManager.requestLocationUpdates(this.provider, 700L, 0, this);
                    this.activity.map.setMyLocationEnabled(true);
                } catch (final SecurityException err) {
                    Log2.log(4, "GPS:en vill inte prata med oss: " + err.getMessage());
                }
            } else this.requestLocationPermission();
        }
    }

    public final void requestLastLocation() {
        try {
            // Does nothing until locationReady is set, which is why onStart and start set it
            // before calling enableMyLocation.
            if (this.locationReady) {
                // Builds the read call for the last known location and hands the result to the callback
                final ApiClient client = this.fusedClient;
                final LastLocationRequest request = new LastLocationRequest();
                request.call = q0_2.j;
                request.methodKey = 2414;
                // The request is copied into a new LastLocationRequest with the same features,
                // auto-resolve flag and method key; the success listener is bound to the activity,
                // so it is not called after the activity stops.
                client.execute(0, new LastLocationRequest(request, (ApiFeature[]) request.features, request.autoResolve, request.methodKey))
                    .addOnSuccessListener(this.activity, new callbacks.ResultCallback(17, this));
            }
        } catch (final SecurityException err) {
            Log2.log(4, "No last location: " + err.getMessage());
        }
    }

    @Override
    public final void onLocationChanged(final Location location) {
        this.lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // FOLLOW recentres on every fix at the saved zoom; a saved zoom below 12, including the
        // 5.7 default, becomes 16, so 10 gives 16 and 14 stays 14.
        if (this.trackingMode == TrackingMode.FOLLOW) {
            float lastZoom = AppPreferences.preferences.getFloat("lastzoom", 5.7f);
            if (lastZoom < 12.0f) lastZoom = 16.0f;
            this.activity.map.moveCamera(CameraUpdates.newLatLngZoom(this.lastLatLng, lastZoom));
        } else if (this.trackingMode == TrackingMode.FOLLOW_WITH_HEADING && location.getBearing() != 0.0f) {
            final LatLng target = this.lastLatLng;
            PermissionCompat.checkNotNull(target, "location must not be null.");
            final float bearing = location.getBearing();
            final float tilt = this.activity.map.getCameraPosition().tilt;
            float lastZoom = AppPreferences.preferences.getFloat("lastzoom", 5.7f);
            if (lastZoom < 12.0f) lastZoom = 16.0f;
            final CameraPosition cameraPosition = new CameraPosition(target, lastZoom, tilt, bearing);
            this.activity.map.moveCamera(CameraUpdates.newCameraPosition(cameraPosition));
        }
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {}

    @Override
    public final void onProviderDisabled(final String provider) {
        debuglog.Logger.instance.log("Provider disabled:  %s", provider);
    }

    @Override
    public final void onProviderEnabled(final String provider) {
        debuglog.Logger.instance.log("Provider enabled:  %s", provider);
    }

    @Override
    public final void onSensorChanged(final SensorEvent event) {
        if (event != null) {
            event.sensor.getType();
        }
    }

    @Override
    public final void onStatusChanged(final String provider, final int status, final Bundle extras) {
        debuglog.Logger.instance.log("Status changed:  %s, %s", provider, status);
    }

}
