// Stand-in for GoogleMap.OnPolylineClickListener of the Google Maps client (play-services-maps).
package mapevents;

import mapmodel.Polyline;

public interface PolylineClickListener {
    void onPolylineClick(Polyline polyline);
}
