/*
 * Handles a tap on a child row of an expandable list in one of two modes chosen by type. Mode 0
 * serves the favorites dialog and moves the map to the tapped place. Any other mode serves a GPX
 * dialog and imports the tapped waypoint, track or route. Each branch casts the held fragment to
 * the dialog class its mode expects, so type and fragment must agree. Both paths dismiss their
 * dialog and return false.
 */
package tallafen;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import se.cyrono.minkarta.MapsActivity;

import app.packs.FavoriteUtils;
import app.favorites.Favorite;
import app.favorites.FavoriteCategory;
import settings.AppPreferences;
import camera.CameraUpdates;
import gpxdata.Gpx;
import gpxdata.GpxRoute;
import gpxdata.GpxTrack;
import gpxdata.GpxWaypoint;

import util.GpxTools;

public final class FavoriteChildClickListener implements ExpandableListView.OnChildClickListener {
    /**
     * Mode 0 needs a FavoritesDialogFragment and any other value a MapDialog, otherwise the cast
     * in onChildClick throws ClassCastException.
     */
    public final int type;

    public final DialogFragment fragment;

    public FavoriteChildClickListener(DialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
                                      int childPosition, long id) {
        switch (this.type) {
            case 0: {
                FavoritesDialogFragment favoritesFragment = (FavoritesDialogFragment) this.fragment;
                MapsActivity activity = MapsActivity.instance;
                // The positions index the store's category and favorite lists directly. This works
                // because populateList builds the rows from those same lists, in their current
                // order.
                Favorite favorite = (Favorite) ((FavoriteCategory) ((List) activity.searchTaskQueue.categories)
                        .get(groupPosition)).favorites.get(childPosition);
                LatLng latLng = new LatLng(favorite.latitude, favorite.longitude);
                // Turns the saved places on, both for this session and in preferences, before the
                // marker's info window is opened further down.
                favoritesFragment.store.setVisible(true);
                SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                editor.putBoolean("show_saved_places", true);
                editor.apply();
                // Tracking is stopped and its state refreshed before the camera jumps to the place
                // at zoom 16. The new camera position is then saved.
                activity.location.stopTracking();
                activity.location.refreshTrackingState();
                activity.map.moveCamera(CameraUpdates.newLatLngZoom(latLng, 16.0f));
                activity.saveCameraPosition();
                favorite.marker.showInfoWindow();
                favoritesFragment.dismiss();
                return false;
            }
            default: {
                MapDialog dialog = (MapDialog) this.fragment;
                Object groupData = dialog.data;
                // Group 0 holds waypoints, group 1 tracks and group 2 routes, as MapDialog lists them. Any other group
                // position only closes the dialog.
                if (groupPosition == 0) {
                    GpxTools.AddWaypoint((GpxWaypoint) ((Gpx) groupData).waypoints.get(childPosition));
                } else if (groupPosition == 2) {
                    Gpx favoriteGroup = (Gpx) groupData;
                    GpxTools.AddRte((GpxRoute) favoriteGroup.routes.get(childPosition),
                            favoriteGroup.metadata.name);
                }
                // This is a separate if, so it is also tested after groups 0 and 2, but it can
                // match only group 1.
                if (groupPosition == 1) {
                    Gpx favoriteGroup = (Gpx) groupData;
                    GpxTools.AddTrk((GpxTrack) favoriteGroup.tracks.get(childPosition),
                            favoriteGroup.metadata.name);
                }
                dialog.dismiss();
                return false;
            }
        }
    }
}
