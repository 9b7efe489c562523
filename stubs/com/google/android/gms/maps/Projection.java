// Stand-in for the Google Maps client's Projection (play-services-maps).
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.Calls;
import com.google.android.gms.maps.model.VisibleRegion;

import delegates.ParcelHelper;

import ipc.proxy.BaseProxy;

/**
 * Has only getVisibleRegion; the public class also converts points.
 */
public final class Projection {
    public final BaseProxy delegate;

    public Projection(BaseProxy delegate) {
        this.delegate = delegate;
    }

    public VisibleRegion getVisibleRegion() {
        return Calls.ask(delegate, 3, null, reply -> ParcelHelper.readTyped(reply, VisibleRegion.CREATOR));
    }
}
