/*
 * Decodes info-window long-click binder calls into a MapMarker. When that marker is tagged with a
 * Favorite, the map recenters on it and the favorite opens through the bookmark store reached via
 * the relay's handler. The handler's target and MapsActivity.instance are used without null
 * checks, so both must be set before a long click arrives. Markers with any other tag are ignored.
 */
package maps.stubs;

import android.os.Parcel;

import app.favorites.Favorite;

import app.preference.BookmarkStore;
import app.preference.MultiCallbackHandler;

import delegates.MarkerDelegate;
import delegates.MarkerDelegates;
import delegates.ParcelHelper;

import logging.Log2;

import ipc.stub.InterfaceStub;

import camera.CameraUpdates;
import maps.listeners.InfoWindowLongClickRelay;

import se.cyrono.minkarta.MapsActivity;

import mapmodel.MapMarker;

public abstract class OnInfoWindowLongClickListenerStub extends InterfaceStub {
    public OnInfoWindowLongClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener", 1);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
        boolean handled;
        switch (code) {
            case 1:
                MarkerDelegate delegate = MarkerDelegates.asInterface(data.readStrongBinder());
                ParcelHelper.checkConsumed(data);
                this.onInfoWindowLongClick((InfoWindowLongClickRelay) this,  new MapMarker(delegate));
                reply.writeNoException();
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private void onInfoWindowLongClick(InfoWindowLongClickRelay owner, MapMarker marker) {
        MultiCallbackHandler multiCallbackHandler = owner.handler;
        // Only favorite markers react. The camera move is started first, then the favorite opens
        // with false as its second argument, and the info window is hidden last.
        if (marker.getTag() instanceof Favorite) {
            MapsActivity.instance.map.animateCamera(CameraUpdates.newLatLng(marker.getPosition()));
            BookmarkStore cache = (BookmarkStore) multiCallbackHandler.target;
            cache.openFavorite(marker, false);
            marker.hideInfoWindow();

            Log2.log(2, "Favorite infowindow long klick");
        }
    }
}
