// Stand-in for the Google Maps client's listener wrapper (play-services-maps): hands the
// renderer's IOnCameraMoveStartedListener call to the activity.
package maps.listeners;

import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;

import ipc.stub.InterfaceStub;

public final class CameraMoveStartedRelay extends InterfaceStub {
    public final GoogleMap.OnCameraMoveStartedListener callback;

    public CameraMoveStartedRelay(GoogleMap.OnCameraMoveStartedListener callback) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 1);
        this.callback = callback;
    }

    @Override
    public boolean handleTransaction(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            return false;
        }
        callback.onCameraMoveStarted(data.readInt());
        reply.writeNoException();
        return true;
    }
}
