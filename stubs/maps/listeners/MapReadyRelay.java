// Stand-in for the Google Maps client's listener wrapper (play-services-maps) that hands the
// renderer's call to the app's OnMapReadyCallbackStub.
package maps.listeners;

import maps.stubs.OnMapReadyCallbackStub;

public final class MapReadyRelay extends OnMapReadyCallbackStub {
    public final Object callback;

    public MapReadyRelay(Object callback) {
        this.callback = callback;
    }
}
