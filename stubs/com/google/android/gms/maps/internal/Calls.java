// Part of the Google Maps client stand-in (play-services-maps): one transaction on a delegate
// proxy, with a remote failure rethrown unchecked as the client library does.
package com.google.android.gms.maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import ipc.proxy.BaseProxy;

import java.util.function.Consumer;
import java.util.function.Function;

public final class Calls {
    private Calls() {}

    public static void call(BaseProxy proxy, int code, Consumer<Parcel> write) {
        ask(proxy, code, write, reply -> null);
    }

    public static <T> T ask(BaseProxy proxy, int code, Consumer<Parcel> write, Function<Parcel, T> read) {
        try {
            Parcel data = proxy.obtainData();
            if (write != null) {
                write.accept(data);
            }
            Parcel reply = proxy.transactForReply(data, code);
            try {
                return read.apply(reply);
            } finally {
                reply.recycle();
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
