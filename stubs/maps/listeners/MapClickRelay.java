// Stand-in for the Google Maps client's listener wrapper (play-services-maps) that hands the
// renderer's call to the app's OnMapClickListenerStub.
package maps.listeners;

import maps.stubs.OnMapClickListenerStub;

public final class MapClickRelay extends OnMapClickListenerStub {
    public final Object callback;

    public MapClickRelay(Object callback) {
        this.callback = callback;
    }
}
