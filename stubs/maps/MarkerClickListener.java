// Stand-in for GoogleMap.OnMarkerClickListener of the Google Maps client (play-services-maps).
package maps;

import mapmodel.MapMarker;

public interface MarkerClickListener {
    boolean onMarkerClick(MapMarker marker);
}
