/*
 * Receives binder calls for the info-window-click listener interface and forwards each click to
 * the listener held by the relay that subclasses this stub. Code 1 reads the marker binder, wraps
 * it in a MapMarker, calls the listener and writes an empty success reply. Any other code returns
 * false.
 */
package maps.stubs;

import android.os.Parcel;

import delegates.MarkerDelegate;
import delegates.MarkerDelegates;
import delegates.ParcelHelper;

import ipc.stub.InterfaceStub;

import maps.listeners.InfoWindowClickRelay;

import mapmodel.MapMarker;

public abstract class OnInfoWindowClickListenerStub extends InterfaceStub {
    public OnInfoWindowClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 1);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
        boolean handled;
        switch (code) {
            case 1:
                MarkerDelegate delegate = MarkerDelegates.asInterface(data.readStrongBinder());
                ParcelHelper.checkConsumed(data);
                // The cast requires the concrete subclass to be InfoWindowClickRelay; any other
                // subclass fails here with ClassCastException before the listener runs.
                this.onInfoWindowClick((InfoWindowClickRelay) this,  new MapMarker(delegate));
                reply.writeNoException();
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private void onInfoWindowClick(InfoWindowClickRelay relay, MapMarker marker) {
        relay.listener.onInfoWindowClick(marker);
    }
}
