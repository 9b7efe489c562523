// Stand-in for the Google Maps client's IPolygonDelegate proxy (play-services-maps).
package mapdelegate;

import android.os.IBinder;

import com.google.android.gms.maps.internal.Renderer;

import ipc.proxy.BaseProxy;

public final class PolygonDelegateProxy extends BaseProxy {
    public PolygonDelegateProxy(IBinder remote) {
        super(remote, Renderer.POLYGON);
    }
}
