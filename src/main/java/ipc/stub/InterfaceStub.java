/*
 * Base class for local Binder interface objects. It registers itself under a descriptor and routes
 * incoming transactions to an overridable hook. Every variant value takes the same path, both in
 * the constructor and in onTransact, and each path ends in handleTransaction unless Binder itself
 * handles a high code.
 */
package ipc.stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface {
    public final int variant;

    public InterfaceStub(String descriptor, int variant) {
        this.variant = variant;
        if (variant != 1) {
            if (variant != 2) {
                // Registering the local interface lets queryLocalInterface with the same
                // descriptor return this object within the same process.
                attachInterface(this, descriptor);
            } else {
                attachInterface(this, descriptor);
            }
        } else {
            attachInterface(this, descriptor);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Hook for subclasses to handle transaction codes. The default handles nothing, so onTransact
     * reports false for every code Binder did not take.
     */
    public boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        int variant = this.variant;
        boolean handled = true;
        // Codes above the user range go to Binder first; if it declines, the subclass still gets them
        if (variant != 1) {
            if (variant != 2) {
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return handled;
                    }
                } else {
                    // Codes in the user range must carry this interface's token. enforceInterface
                    // throws SecurityException when the caller wrote a different descriptor.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                // This is reached both after the token check and when Binder declined a high code;
                // in the second case the data has had no token check.
                handled = handleTransaction(code, data, reply);
            } else {
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return handled;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                handled = handleTransaction(code, data, reply);
            }
        } else {
            if (code > 16777215) {
                if (super.onTransact(code, data, reply, flags)) {
                    return handled;
                }
            } else {
                data.enforceInterface(getInterfaceDescriptor());
            }
            handled = handleTransaction(code, data, reply);
        }

        return handled;
    }
}
