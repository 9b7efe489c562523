// Stand-in for GoogleMap.InfoWindowAdapter of the Google Maps client (play-services-maps).
package infowindow;

import android.view.View;

import mapmodel.MapMarker;

public interface InfoWindowProvider {
    View getInfoWindow(MapMarker marker);

    View getInfoContents(MapMarker marker);
}
