// Stand-in for GoogleMap.OnInfoWindowCloseListener and the marker-moved callback of the Google
// Maps client (play-services-maps).
package maps;

import mapmodel.MapMarker;

public interface MarkerListener {
    void onInfoWindowClose(MapMarker marker);

    void onBookmarkMoved(MapMarker marker);
}
