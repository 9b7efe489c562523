/*
 * Ties a network callback to a lifecycle. Once this handler is added as an observer, onStart
 * registers a ConnectivityCallback for networks that offer internet access and have been
 * validated, and onStop unregisters it, so the callback is live only between those two events. The
 * callback is built with a reference back to this handler. Before unregistering, onStop looks at
 * the offline map view model's downloaded areas and, for any area still downloading, requires the
 * view model's store to be non-null.
 */
package se.cyrono.minkarta.net;

import androidx.lifecycle.ViewModelProvider;


import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import callbacks.ConnectivityCallback;

import offline.dao.DownloadedArea;

import java.util.List;
import java.util.Objects;

import se.cyrono.minkarta.MapsActivity;

import app.offline.OfflineMapViewModel;

public class ConnectionHandler implements DefaultLifecycleObserver {

    public final ConnectivityManager connectivityManager;
    public final ConnectivityCallback networkCallback;
    public final NetworkRequest networkRequest;

    public double maxDistance = 16000;

    public ConnectionHandler() {
        // MapsActivity.instance must already be set when this constructor runs, because the system
        // service is looked up through it.
        connectivityManager =
                (ConnectivityManager)
                        MapsActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityCallback(1, this);
        // Both capabilities are required, so a network that is connected but not yet validated
        // does not match the request.
        networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .build();
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        // The view model is scoped to MapsActivity.instance, not to the owner passed in, so this
        // is the instance the activity itself uses.
        OfflineMapViewModel mapViewModel = (OfflineMapViewModel) new ViewModelProvider(MapsActivity.instance).get(OfflineMapViewModel.class);
        List<DownloadedArea> downloadedAreas = (List<DownloadedArea>) mapViewModel.manager.getAreas();
        for (DownloadedArea area : downloadedAreas
        ) {
            if(area.downLoading){
                // If the store is null while an area is still downloading, this throws and the
                // unregister call below is not reached.
                Objects.requireNonNull(mapViewModel.store);
            }
        }
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {

    }

    @Override
    public final void onPause(LifecycleOwner owner) {

    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {

    }

    @Override
    public final void onCreate(LifecycleOwner owner) {

    }
}
