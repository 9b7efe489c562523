// Stand-in for the listener interfaces of the Google Maps client's GoogleMap (play-services-maps)
// that the app's activity implements. The map itself is app.preference.RegisterUnitList.
package com.google.android.gms.maps;

public final class GoogleMap {
    private GoogleMap() {}

    /** The app's map-ready body runs in its callback stub, so this declares nothing. */
    public interface OnMapReadyCallback {
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
