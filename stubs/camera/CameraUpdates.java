// Stand-in for the Google Maps client's CameraUpdateFactory (play-services-maps).
package camera;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.internal.Calls;
import com.google.android.gms.maps.internal.Renderer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import delegates.ParcelHelper;

import ipc.proxy.BaseProxy;

import java.util.function.Consumer;

import android.os.Parcel;

public final class CameraUpdates {
    private CameraUpdates() {}

    /** The ICameraUpdateFactoryDelegate proxy. */
    public static BaseProxy factory() {
        // Builds a new proxy on every call without any check. The real CameraUpdateFactory throws
        // if the maps library has not been initialized first.
        return new BaseProxy(Renderer.CAMERA_UPDATE_FACTORY, Renderer.CAMERA_FACTORY);
    }

    private static CameraUpdate update(int code, Consumer<Parcel> write) {
        return new CameraUpdate(Calls.ask(factory(), code, write, reply -> IObjectWrapper.asInterface(reply.readStrongBinder())));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return update(7, data -> ParcelHelper.writeTyped(data, position));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return update(8, data -> ParcelHelper.writeTyped(data, target));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return update(9, data -> {
            ParcelHelper.writeTyped(data, target);
            data.writeFloat(zoom);
        });
    }

    /** The colour list at index, following a colour resource if the attribute names one. */
    public static android.content.res.ColorStateList getColorStateList(android.content.Context context, android.content.res.TypedArray attributes, int index) {
        int resId = attributes.getResourceId(index, 0);
        android.content.res.ColorStateList colors = resId != 0 ? androidx.core.content.ContextCompat.getColorStateList(context, resId) : null;
        return colors != null ? colors : attributes.getColorStateList(index);
    }
}
