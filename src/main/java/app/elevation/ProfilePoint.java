/*
 * A sampled path position with its elevation.
 */
package app.elevation;

import com.google.android.gms.maps.model.LatLng;

public final class ProfilePoint {
    public final LatLng position;
    public final double elevation;
    /**
     * Share of the total path length up to this point, from 0 to 1, set by ElevationProfile.
     */
    public double cumulativeDistance = 0.0D;

    public ProfilePoint(LatLng position, double elevation) {
        this.position = position;
        this.elevation = elevation;
    }
}
