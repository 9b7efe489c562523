// Stand-in for GoogleMap.OnPolygonClickListener of the Google Maps client (play-services-maps).
package mapevents;

import mapmodel.Polygon;

public interface PolygonClickListener {
    void onPolygonClick(Polygon polygon);
}
