/*
 * Sends the show-offline-maps setting to one polyline. The value goes through a binder transaction
 * on the polyline's delegate.
 */
package app.offline;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.function.Consumer;

import java.util.function.Consumer;

import ipc.proxy.BaseProxy;
import app.ipc.TransactionConstants;
import mapmodel.Polyline;

public final class OfflineSettingSender implements Consumer {
    public final boolean enabled;

    public OfflineSettingSender(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        try {
            boolean enabled = this.enabled;
            ((Polyline) obj).getClass();
            // The delegate supplies the parcel and then sends it, so both calls use the same
            // binder.
            BaseProxy serviceBinder = ((Polyline) obj).delegate;
            Parcel obtainParcel = serviceBinder.obtainData();
            int flags = TransactionConstants.flags;
            // The boolean is written as 1 for true and 0 for false.
            obtainParcel.writeInt(enabled ? 1 : 0);
            // Transaction code 11 carries the boolean as an int
            serviceBinder.transact(obtainParcel, 11);
        } catch (RemoteException e) {
            // Consumer.accept cannot throw a checked exception, so a RemoteException is rethrown
            // unchecked.
            throw new RuntimeRemoteException(e);
        }
    }

    public final Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
