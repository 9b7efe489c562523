// Stand-in for the Google Maps client's listener wrapper (play-services-maps) that hands the
// renderer's call to the app's OnInfoWindowClickListenerStub.
package maps.listeners;

import maps.InfoWindowListener;
import maps.stubs.OnInfoWindowClickListenerStub;

public final class InfoWindowClickRelay extends OnInfoWindowClickListenerStub {
    public InfoWindowListener listener;
}
