// Stand-in for GoogleMap.OnInfoWindowClickListener and OnInfoWindowLongClickListener of the
// Google Maps client (play-services-maps).
package maps;

import mapmodel.MapMarker;

public interface InfoWindowListener {
    void onInfoWindowClick(MapMarker marker);

    void onInfoWindowLongClick(MapMarker marker);
}
