/*
 * Turns map-click binder calls into a LatLng and routes them by the activity's measuring state.
 * While measuring, the tap clears any selection and adds a vertex to the current measure tool.
 * Otherwise it asks, through a raw marker transaction, whether the marker held by the activity's
 * eventQueue is visible. A visible marker is just hidden; only when it is already hidden is the
 * point handed to the queued task on the activity's executor.
 */
package maps.stubs;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.preference.BookmarkStore;

import com.google.android.gms.maps.model.LatLng;

import delegates.MarkerDelegateProxy;
import delegates.ParcelHelper;

import ipc.proxy.BaseProxy;
import ipc.stub.InterfaceStub;

import maps.listeners.MapClickRelay;

import measure.MeasureController;

import se.cyrono.minkarta.MapsActivity;

import mapmodel.MapMarker;

public abstract class OnMapClickListenerStub extends InterfaceStub {

    public OnMapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener", 1);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
        boolean handled;
        switch (code) {
            case 1:
                LatLng point = (LatLng) ParcelHelper.readTyped(data, LatLng.CREATOR);
                ParcelHelper.checkConsumed(data);
                onMapClick((MapClickRelay) this, point);
                reply.writeNoException();
                handled = true;
                break;
            default:
                handled = false;
        }
        return handled;
    }

    private void onMapClick(MapClickRelay listener, LatLng point) {
        MapsActivity activity = (MapsActivity) listener.callback;
        MeasureController tools = activity.measuringTools;
        if (tools.measuring) {
            tools.deselectAll();
            tools.current.addVertex(point);
        } else {
            BookmarkStore verifier = activity.eventQueue;
            MapMarker marker = (MapMarker) verifier.marker;
            boolean visible = false;
            try {
                BaseProxy proxy = (MarkerDelegateProxy) marker.delegate;
                // Code 15 on the marker delegate returns an int, read as true when nonzero. The
                // reply parcel is recycled after reading, and a RemoteException is rethrown
                // unchecked.
                Parcel result = proxy.transactForReply(proxy.obtainData(), 15);
                visible = result.readInt() != 0;
                result.recycle();
            } catch (RemoteException e2) {
                throw new RuntimeRemoteException(e2);
            }
            // A tap that hides a visible marker returns early, so the task is not submitted on
            // that tap.
            if ((visible)) {
                ((MapMarker) verifier.marker).setVisible(false);
                return;
            }
            final androidx.activity.g_2 task = (androidx.activity.g_2) verifier.payload;
            task.d = point;
            MapsActivity.instance.getExecutor().submit(((androidx.activity.g_2)verifier.payload));
        }
    }
}
