// Stand-in for IMarkerDelegate.Stub.asInterface of the Google Maps client (play-services-maps).
package delegates;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.maps.internal.Renderer;

public final class MarkerDelegates {
    private MarkerDelegates() {}

    public static MarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(Renderer.MARKER);
        return local instanceof MarkerDelegate ? (MarkerDelegate) local : new MarkerDelegateProxy(binder);
    }
}
