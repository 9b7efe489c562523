// Stand-in for the Google Maps client's UiSettings (play-services-maps).
package com.google.android.gms.maps;

import ipc.proxy.BaseProxy;

public final class UiSettings {
    public final BaseProxy delegate;

    public UiSettings(BaseProxy delegate) {
        this.delegate = delegate;
    }
}
