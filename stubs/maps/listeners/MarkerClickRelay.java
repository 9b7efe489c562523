// Stand-in for the Google Maps client's listener wrapper (play-services-maps) that hands the
// renderer's call to the app's OnMarkerClickListenerStub.
package maps.listeners;

import maps.MarkerClickListener;
import maps.stubs.OnMarkerClickListenerStub;

public final class MarkerClickRelay extends OnMarkerClickListenerStub {
    public MarkerClickListener listener;
}
