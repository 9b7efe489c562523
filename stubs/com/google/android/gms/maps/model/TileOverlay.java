// Stand-in for the Google Maps client's TileOverlay (play-services-maps). The tag is kept here,
// on the app's side.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.internal.Calls;

import mapdelegate.OverlayDelegate;

public final class TileOverlay {
    public final OverlayDelegate delegate;
    private Object tag;

    public TileOverlay(OverlayDelegate delegate) {
        this.delegate = delegate;
    }

    public void remove() {
        Calls.call(delegate, 1, null);
    }

    public void clearTileCache() {
        Calls.call(delegate, 2, null);
    }

    public void setVisible(boolean visible) {
        Calls.call(delegate, 6, data -> data.writeInt(visible ? 1 : 0));
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
