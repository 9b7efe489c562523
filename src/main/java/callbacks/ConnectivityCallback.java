package callbacks;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import se.cyrono.minkarta.net.ConnectionHandler;

/**
 * Kind 1: follows the validated internet network, whose downstream bandwidth (in bytes a second)
 * becomes the throughput the download estimates use.
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object target;

    public ConnectivityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        int kbps = capabilities.getLinkDownstreamBandwidthKbps();
        if (kbps > 0) {
            ((ConnectionHandler) target).maxDistance = kbps * 1000.0 / 8.0;
        }
    }
}
