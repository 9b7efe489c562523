// Stand-in for the Google Maps client's UiSettings (play-services-maps).
package app.preference;

import ipc.proxy.BaseProxy;

public final class MapUiSettings {
    public final BaseProxy delegate;

    public MapUiSettings(BaseProxy delegate) {
        this.delegate = delegate;
    }
}
