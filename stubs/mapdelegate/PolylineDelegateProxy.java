// Stand-in for the Google Maps client's IPolylineDelegate proxy (play-services-maps).
package mapdelegate;

import android.os.IBinder;

import com.google.android.gms.maps.internal.Renderer;

import ipc.proxy.BaseProxy;

public final class PolylineDelegateProxy extends BaseProxy {
    public PolylineDelegateProxy(IBinder remote) {
        super(remote, Renderer.POLYLINE);
    }
}
