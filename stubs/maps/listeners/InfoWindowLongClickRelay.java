// Stand-in for the Google Maps client's listener wrapper (play-services-maps) that hands the
// renderer's call to the app's OnInfoWindowLongClickListenerStub.
package maps.listeners;

import app.preference.MultiCallbackHandler;
import maps.stubs.OnInfoWindowLongClickListenerStub;

public final class InfoWindowLongClickRelay extends OnInfoWindowLongClickListenerStub {
    public final MultiCallbackHandler handler;

    public InfoWindowLongClickRelay(MultiCallbackHandler handler) {
        this.handler = handler;
    }
}
