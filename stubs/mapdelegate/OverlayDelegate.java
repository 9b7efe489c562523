// Stand-in for the Google Maps client's ITileOverlayDelegate proxy (play-services-maps).
package mapdelegate;

import android.os.IBinder;

import com.google.android.gms.maps.internal.Renderer;

import ipc.proxy.BaseProxy;

public final class OverlayDelegate extends BaseProxy {
    public OverlayDelegate(IBinder remote) {
        super(remote, Renderer.TILE_OVERLAY);
    }
}
