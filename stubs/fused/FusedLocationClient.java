// Stand-in for the fused location provider client (play-services-location): its calls go to the
// device's LocationManager.
package fused;

import android.app.Activity;

import api.ApiClient;

public final class FusedLocationClient extends ApiClient {
    public FusedLocationClient(Activity activity) {
        super(activity);
    }
}
