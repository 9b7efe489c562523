// Stand-in for the Google Maps client's listener wrapper (play-services-maps) that hands the
// renderer's call to the app's OnMarkerClickListenerStub.
package maps.listeners;

import com.google.android.gms.maps.GoogleMap;

import maps.stubs.OnMarkerClickListenerStub;

public final class MarkerClickRelay extends OnMarkerClickListenerStub {
    public GoogleMap.OnMarkerClickListener listener;
}
