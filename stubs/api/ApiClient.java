// Stand-in for a Play services API client (play-services-base), as the app's location code calls
// it: a call runs against the device's LocationManager instead of the Play services app.
package api;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import apicall.LastLocationRequest;

public class ApiClient {
    public final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    /** Runs a call; the last-location call answers the last fix LocationManager knows. */
    public PendingResult execute(int kind, LastLocationRequest call) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return new PendingResult(last);
    }
}
