// Stand-in for the Google Maps client's IMarkerDelegate proxy (play-services-maps).
package delegates;

import android.os.IBinder;

import com.google.android.gms.maps.internal.Renderer;

import ipc.proxy.BaseProxy;

public final class MarkerDelegateProxy extends BaseProxy implements MarkerDelegate {
    public MarkerDelegateProxy(IBinder remote) {
        super(remote, Renderer.MARKER);
    }
}
