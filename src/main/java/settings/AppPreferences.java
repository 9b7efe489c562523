package settings;

import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

import tracking.TrackingMode;

/**
 * The app's default shared preferences, set by MapsActivity.onCreate before any other read.
 */
public final class AppPreferences {
    public static SharedPreferences preferences;

    private AppPreferences() {}

    public static void saveTrackingMode(TrackingMode mode) {
        preferences.edit().putInt("trackuser", mode.ordinal()).apply();
    }

    /** The saved camera position, or (0, 0) when none is saved. */
    public static LatLng getLastPosition() {
        return new LatLng(preferences.getFloat("latitude", 0f), preferences.getFloat("longitude", 0f));
    }

    /** The typeface last loaded for a text appearance. */
    public android.graphics.Typeface typeface;

    public void applyTypeface(android.graphics.Typeface typeface) {
        this.typeface = typeface;
    }
}
