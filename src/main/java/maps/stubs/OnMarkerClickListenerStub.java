/*
 * Decodes marker-click binder calls and passes the wrapped MapMarker to the relay's listener,
 * returning the listener's answer to the caller. Unlike the info-window stubs, the reply carries a
 * result. After the no-exception header, it holds 1 when the listener consumed the click and 0
 * otherwise.
 */
package maps.stubs;

import android.os.Parcel;

import delegates.MarkerDelegate;
import delegates.MarkerDelegates;
import delegates.ParcelHelper;

import ipc.stub.InterfaceStub;

import maps.listeners.MarkerClickRelay;

import mapmodel.MapMarker;

public abstract class OnMarkerClickListenerStub extends InterfaceStub {
    public OnMarkerClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 1);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
        boolean handled;
        switch (code) {
            case 1:
                MarkerDelegate delegate = MarkerDelegates.asInterface(data.readStrongBinder());
                ParcelHelper.checkConsumed(data);
                boolean consumed = this.onMarkerClick((MarkerClickRelay) this,  new MapMarker(delegate));
                reply.writeNoException();
                // The int must follow writeNoException, because the caller reads the exception
                // header before the result.
                reply.writeInt(consumed ? 1 : 0);
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private boolean onMarkerClick(MarkerClickRelay relay,  MapMarker marker) {
        return relay.listener.onMarkerClick(marker);
    }
}
