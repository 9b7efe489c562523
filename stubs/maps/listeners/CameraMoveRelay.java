// Stand-in for the Google Maps client's listener wrapper (play-services-maps): hands the
// renderer's IOnCameraMoveListener call to the activity.
package maps.listeners;

import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;

import ipc.stub.InterfaceStub;

public final class CameraMoveRelay extends InterfaceStub {
    public final GoogleMap.OnCameraMoveListener callback;

    public CameraMoveRelay(GoogleMap.OnCameraMoveListener callback) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener", 1);
        this.callback = callback;
    }

    @Override
    public boolean handleTransaction(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            return false;
        }
        callback.onCameraMove();
        reply.writeNoException();
        return true;
    }
}
