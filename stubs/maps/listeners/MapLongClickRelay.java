// Stand-in for the Google Maps client's listener wrapper (play-services-maps) that hands the
// renderer's call to the app's OnMapLongClickListenerStub.
package maps.listeners;

import maps.stubs.OnMapLongClickListenerStub;

public final class MapLongClickRelay extends OnMapLongClickListenerStub {
    public final Object callback;

    public MapLongClickRelay(Object callback) {
        this.callback = callback;
    }
}
