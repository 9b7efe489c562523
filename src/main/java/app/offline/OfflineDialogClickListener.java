/*
 * Handles clicks for the offline-area dialog and the favorites list, with one class covering three
 * actions chosen by kind. Kind 0 is a tap on an offline-area row, kind 1 cancels a download in
 * progress, and any other kind opens the edit/delete popup for a favorite category. target and
 * payload are cast differently in each case, so whoever builds the listener must pair them with
 * the right kind, or onClick throws a ClassCastException.
 */
package app.offline;

import androidx.lifecycle.ViewModelProvider;

import android.view.View;

import androidx.appcompat.widget.x_2;
import androidx.lifecycle.z0_2;

import app.menu.MenuContainer;
import app.menu.MenuEntry;
import app.menu.PopupController;

import logging.Log2;

import app.cancel.WorkCancellation;
import offline.dao.AreaWriteTask;
import offline.dao.DownloadRepository;
import offline.dao.DownloadedArea;

import app.work.BackgroundWorkManager;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

import app.favorites.CategoryMenuListener;
import app.favorites.FavoriteCategory;
import app.favorites.FavoritesAdapter;

public final class OfflineDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public OfflineDialogClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // The casts below are made inside each case, because the type of target and payload
        // depends on kind.
        switch (kind) {
            case 0:
                OfflineAreaAdapter offlineAreaAdapter = (OfflineAreaAdapter) target;
                DownloadedArea downloadedArea = (DownloadedArea) payload;
                offlineAreaAdapter.getClass();
                Log2.log(2, "Clicked an area in offline dialog");
                // Only a finished area reacts to a tap. A failed area's row does nothing.
                if (downloadedArea.downloaded) {
                    OfflineMapViewModel offlineMapViewModel = (OfflineMapViewModel) new ViewModelProvider(MapsActivity.instance).get(OfflineMapViewModel.class);
                    // Offline maps are turned on before the camera moves to the area's bounds. The
                    // dialog is then dismissed so the map is visible.
                    offlineMapViewModel.setShowOfflineMaps(true);
                    MapsActivity.instance.zoomToBounds(downloadedArea.getBounds());
                    offlineAreaAdapter.listener.dismiss();
                    return;
                }
                return;
            case 1:
                OfflineAreaAdapter offlineAreaAdapter2 = (OfflineAreaAdapter) target;
                DownloadedArea downloadedArea2 = (DownloadedArea) payload;
                offlineAreaAdapter2.getClass();
                Log2.log(2, "Cancel downloading area");
                OfflineMapViewModel offlineMapViewModel2 = (OfflineMapViewModel) new ViewModelProvider(MapsActivity.instance).get(OfflineMapViewModel.class);
                offlineMapViewModel2.store.getClass();
                BackgroundWorkManager workManager = BackgroundWorkManager.getInstance(MapsActivity.instance);
                // Background work tied to this area's areaId is cancelled on the work manager's
                // task executor.
                WorkCancellation cancellation = new WorkCancellation(workManager, downloadedArea2.areaId, 1);
                workManager.taskExecutor.runTask(cancellation);
                // Both flags are cleared and the area is saved again on the app executor, so the
                // list shows it as failed and not as downloading.
                downloadedArea2.downloaded = false;
                downloadedArea2.downLoading = false;
                DownloadRepository downloadRepository = offlineMapViewModel2.manager;
                downloadRepository.getClass();
                MapsActivity.instance.getExecutor().execute(new AreaWriteTask(downloadRepository, downloadedArea2, 0));
                return;
            default:
                // Any kind other than 0 or 1 expects a FavoritesAdapter and a FavoriteCategory.
                FavoritesAdapter favoritesAdapter = (FavoritesAdapter) target;
                FavoriteCategory favoriteCategory = (FavoriteCategory) payload;
                int defaultGroup = FavoritesAdapter.defaultGroup;
                favoritesAdapter.getClass();
                x_2 popup = new x_2(view.getContext(), view);
                ((MenuEntry) ((MenuContainer) popup.b).add(R.string.edit_favorite)).clickListener = new CategoryMenuListener(favoritesAdapter, favoriteCategory, 0);
                ((MenuEntry) ((MenuContainer) popup.b).add(R.string.delete)).clickListener = new CategoryMenuListener(favoritesAdapter, favoriteCategory, 1);
                ((MenuContainer) popup.b).add(MapsActivity.instance.getString(R.string.cancel));
                PopupController popupController = (PopupController) popup.d;
                // A popup that is already open is left as it is, so a repeated tap does not open a
                // second one.
                if (popupController.isShowing()) {
                    return;
                }
                // The popup needs its anchor view to be shown at offset 0,0. Without an anchor it
                // throws instead.
                if (popupController.anchorView != null) {
                    popupController.showPopup(0, 0, false, false);
                    return;
                }
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }
}
