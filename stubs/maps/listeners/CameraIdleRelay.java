// Stand-in for the Google Maps client's listener wrapper (play-services-maps): hands the
// renderer's IOnCameraIdleListener call to the activity.
package maps.listeners;

import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;

import ipc.stub.InterfaceStub;

public final class CameraIdleRelay extends InterfaceStub {
    public final GoogleMap.OnCameraIdleListener callback;

    public CameraIdleRelay(GoogleMap.OnCameraIdleListener callback) {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 1);
        this.callback = callback;
    }

    @Override
    public boolean handleTransaction(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            return false;
        }
        callback.onCameraIdle();
        reply.writeNoException();
        return true;
    }
}
