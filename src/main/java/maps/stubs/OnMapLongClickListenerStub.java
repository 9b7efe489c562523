/*
 * Handles map long-click binder calls by decoding the LatLng and acting on it in one of two ways.
 * While measuring, the press closes the current measure tool at that point. The tool is kept if it
 * reports finished and reset otherwise, and a fresh tool of the same kind then becomes current.
 * When not measuring, a new Favorite is added at the point, titled with the current date and given
 * fixed title and category strings.
 */
package maps.stubs;

import android.os.Parcel;

import app.favorites.Favorite;

import com.google.android.gms.maps.model.LatLng;

import delegates.ParcelHelper;

import logging.Log2;

import ipc.stub.InterfaceStub;

import java.util.Date;

import maps.listeners.MapLongClickRelay;

import measure.AreaMeasureTool;
import measure.DistanceMeasureTool;
import measure.MeasureController;

import se.cyrono.minkarta.MapsActivity;

public abstract class OnMapLongClickListenerStub extends InterfaceStub {
    public OnMapLongClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener", 1);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
        boolean handled;
        switch (code) {
            case 1:
                LatLng point = (LatLng) ParcelHelper.readTyped(data, LatLng.CREATOR);
                ParcelHelper.checkConsumed(data);
                this.onMapLongClick((MapLongClickRelay) this,  point);
                reply.writeNoException();
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private void onMapLongClick(MapLongClickRelay listener,  LatLng point) {
        MapsActivity activity = (MapsActivity) listener.callback;
        MeasureController tools = activity.measuringTools;
        if (tools.measuring) {
            tools.current.finish(point);

            // Only a tool whose finished flag is set after finish(point) is stored in
            // measurements; any other tool is reset instead.
            if (tools.current.finished) {
                tools.measurements.add(tools.current);
            } else {
                tools.current.reset();
            }

            // The kept tool stays referenced from measurements, so current gets a new instance
            // rather than reusing it. A tool of any other class stays as current.
            if (tools.current instanceof DistanceMeasureTool) {
                tools.current = new DistanceMeasureTool();
            } else if (tools.current instanceof AreaMeasureTool) {
                tools.current = new AreaMeasureTool();
            }
        } else {
            Log2.log(2, "Bookmark added in map");
            activity.searchTaskQueue.add(new Favorite(new Date().toString(), "Markerad plats", "Okategoriserad", point.latitude, point.longitude));
        }
    }
}
