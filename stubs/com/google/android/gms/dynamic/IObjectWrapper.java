// Stand-in for Play services' IObjectWrapper: an object handed across the maps binder interfaces.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    /** IObjectWrapper.Stub.asInterface: the wrapper itself, since both sides share this process. */
    static IObjectWrapper asInterface(IBinder binder) {
        return binder == null ? null : (IObjectWrapper) binder.queryLocalInterface(DESCRIPTOR);
    }
}
