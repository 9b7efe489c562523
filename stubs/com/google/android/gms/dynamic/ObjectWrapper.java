// Stand-in for Play services' ObjectWrapper: wraps an object of this process in a binder.
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;

public final class ObjectWrapper<T> extends Binder implements IObjectWrapper {
    public final T object;

    public ObjectWrapper(T object) {
        this.object = object;
        attachInterface(this, DESCRIPTOR);
    }

    public static <T> IObjectWrapper wrap(T object) {
        return new ObjectWrapper<>(object);
    }

    @SuppressWarnings("unchecked")
    public static <T> T unwrap(IObjectWrapper wrapper) {
        return wrapper == null ? null : ((ObjectWrapper<T>) wrapper).object;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
