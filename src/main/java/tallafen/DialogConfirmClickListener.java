/*
 * Handles the positive button of two dialogs, chosen by the constructor used: saving edits to a
 * favorite from ActionDialogFragment (mode 0), or creating an offline area from OfflineAreaDialog
 * (mode 1). host, titleInput and extra hold different types per mode, and onClick casts them to
 * match. In mode 1 the area covers the map's currently visible region and its tile count is
 * computed at zoom 11. The area is then written by an AreaWriteTask on the activity's executor and
 * passed to TileWorkScheduler.enqueueTiles.
 */
package tallafen;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.DialogFragment;

import app.favorites.Favorite;
import app.maputil.MapUtils;
import app.offline.OfflineMapViewModel;
import app.packs.TileWorkScheduler;
import common.TileCoordinate;
import melsalor.MapLayers;
import melsalor.WmsRequest;
import logging.Log2;
import offline.dao.AreaWriteTask;
import offline.dao.DownloadRepository;
import offline.dao.DownloadedArea;
import mathutil.TileMath;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.textfield.TextInputEditText;

import java.util.UUID;

import se.cyrono.minkarta.MapsActivity;

public final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    public final TextInputEditText titleInput;
    public final DialogFragment host;
    /**
     * Holds the category text view in mode 0 and the OfflineMapViewModel in mode 1.
     */
    public final Object extra;

    /**
     * Mode 0 constructor: the title field becomes titleInput and the category field becomes extra.
     */
    public DialogConfirmClickListener(ActionDialogFragment controller, TextInputEditText input, AppCompatAutoCompleteTextView categoryInput) {
        this.mode = 0;

        this.host = controller;
        this.titleInput = input;
        this.extra = categoryInput;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        switch(this.mode) {
            case 0: ActionDialogFragment controller = ((ActionDialogFragment)this.host);
                AppCompatAutoCompleteTextView categoryInput = (AppCompatAutoCompleteTextView)this.extra;
                Favorite fav = (Favorite)controller.primary;
                // The old category is captured before setCategory so that moveFavorite can locate
                // the favorite under its previous category.
                String oldCategory = fav.category;
                fav.name = this.titleInput.getEditableText().toString();
                fav.marker.setTitle(fav.name);
                fav.marker.showInfoWindow();
                MapsActivity.instance.searchTaskQueue.save();
                fav.setCategory(categoryInput.getEditableText().toString());
                MapsActivity.instance.searchTaskQueue.moveFavorite(fav,oldCategory);

                FavoritesDialogFragment favs = (FavoritesDialogFragment)controller.secondary;
                // The list's scroll state is saved before refreshList rebuilds the list, and the
                // list then scrolls to the edited favorite.
                favs.listState = favs.listView.onSaveInstanceState();
                favs.refreshList();
                favs.scrollToFavorite(fav);

                controller.dismiss();
                return;
            default:
                DialogFragment dialog = (OfflineAreaDialog)this.host;
                OfflineMapViewModel store = (OfflineMapViewModel)this.extra;
                String title = this.titleInput.getEditableText().toString();
                // Each area gets a random UUID as its id, so two areas with the same title stay
                // distinct.
                String areaId = UUID.randomUUID().toString();
                LatLngBounds bounds = MapsActivity.instance.map.getProjection().getVisibleRegion().latLngBounds;
                Log2.log(2, "Offline map type: TOPOWEBB_WITH_TEXT BBOX: " + bounds);
                WmsRequest layer = MapLayers.INSTANCE.getLayer(1);
                // estimateTileCount is multiplied by a long literal, so the product is computed in
                // long rather than int.
                DownloadedArea area = new DownloadedArea(areaId, title, MapUtils.estimateTileCount(bounds) * 72000L, layer.layerName, bounds);
                area.numberLevels = 3;
                area.startLevel = 11;
                area.urlType = "TOPOWEBB_WITH_TEXT";
                LatLng southWest = new LatLng(area.swLat, area.swLon);
                LatLng northEast = new LatLng(area.neLat, area.neLon);
                // Both corners are converted to tiles at zoom 11, the same value as startLevel.
                TileCoordinate southWestTile = TileMath.toTile(southWest, 11);
                TileCoordinate northEastTile = TileMath.toTile(northEast, 11);
                // Rows span the south-west row minus the north-east row plus one. For example,
                // rows 10 and 8 with columns 5 to 6 give 3 × 2 = 6 base tiles. With numberLevels 3
                // the factor is (1 − 64) / −3 = 21, giving 126.
                int columns = northEastTile.column - southWestTile.column + 1;
                // tiles at the base zoom times the sum of 4^level over all zoom levels
                area.numberTilesAtTopLevel = (southWestTile.row - northEastTile.row + 1) * columns * (int) ((1.0 - Math.pow(4.0, area.numberLevels)) / -3.0);
                // The overlap count is raised by 1 for the new area before it is written and
                // scheduled.
                store.adjustOverlapCount(area, 1);
                DownloadRepository repository = store.manager;
                // The write runs on the activity's executor, off the click thread. Tile scheduling
                // and the downloads refresh follow at once without waiting for it.
                MapsActivity.instance.getExecutor().execute(new AreaWriteTask(repository, area, 1));
                TileWorkScheduler.enqueueTiles(area);
                MapsActivity.instance.refreshDownloads();
                dialog.dismiss();
                return;

        }
    }

    /**
     * Mode 1 constructor: the argument order differs from mode 0, with the view model second and
     * the title field third.
     */
    public DialogConfirmClickListener(OfflineAreaDialog offlineAreaDialog, OfflineMapViewModel offlineMapViewModel, TextInputEditText titleText) {
        this.mode = 1;

        this.host = offlineAreaDialog;
        this.extra = offlineMapViewModel;
        this.titleInput = titleText;
    }

    /**
     * onClick treats 0 as favorite editing and any other value as offline-area creation.
     */
    public final int mode;
}
