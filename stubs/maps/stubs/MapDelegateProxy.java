// Stand-in for the Google Maps client's IGoogleMapDelegate proxy (play-services-maps).
package maps.stubs;

import android.os.IBinder;

import com.google.android.gms.maps.internal.Renderer;

import ipc.proxy.BaseProxy;

public final class MapDelegateProxy extends BaseProxy {
    public MapDelegateProxy(IBinder remote) {
        super(remote, Renderer.MAP);
    }
}
