package tallafen;

import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import app.dispatch.TaskRunnable;
import app.favorites.Favorite;
import app.favorites.FavoriteCategory;
import app.favorites.FavoritesAdapter;
import app.offline.OfflineMapViewModel;
import app.preference.BookmarkStore;
import settings.AppPreferences;
import logging.Log2;
import offline.dao.AreaWriteTask;
import offline.dao.DownloadRepository;
import offline.dao.DownloadedArea;
import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.information.InformationManager;
import se.cyrono.minkarta.location.LMLocation;

import java.util.List;

// === listener for modal dialogs ===
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * One click handler for many dialogs. action selects the branch, and target and payload must
     * have the types that branch casts to, or onClick throws ClassCastException.
     */
    public final int action;
    public final Object target;
    public final Object payload;

    /**
     * @param target the object the action works on
     * @param action is an allowed action associated to a click button
     * @param payload the data the action uses
     */
    public DialogClickHandler(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        // Every action number not listed here, including negative ones, falls into the delete-area
        // branch.
        switch(action) {
            case 0: {
                // target is the dialog
                // payload is the table view
                // Append a favorite category or not
                final MapDialog mapDialog = (MapDialog)target;
                final TextView tableView = (TextView) payload;
                final MapsActivity ma = MapsActivity.instance;
                final BookmarkStore store = ma.searchTaskQueue;
                List<String> items = store.getCategoryNames();
                String text = tableView.getEditableText().toString();
                // This is an exact, case-sensitive match, so "Skog" and "skog" count as different
                // names. a0 is called only when the name is new.
                if (items.contains(text)) {
                    InformationManager.showAlert("", "Den här kategorin finns redan");
                } else {
                    // New categories go in at index 0, so they are listed first. An empty name is
                    // accepted if no empty category exists yet.
                    String catName = tableView.getEditableText().toString();
                    ((List<FavoriteCategory>) store.categories)
                            .add(0, new FavoriteCategory(catName));
                    store.save();
                    ((FavoritesDialogFragment) mapDialog.data).refreshList();
                    mapDialog.dismiss();
                }
                break;
            }
            case 1: {
                // target is the dialog
                // payload is the check button
                // Do not show dialog again
                final BoundaryInfoDialogFragment dialog = (BoundaryInfoDialogFragment)target;
                final CompoundButton checkbox = (CompoundButton) payload;
                // Only a ticked box writes the key; this one is set to true, while actions 4 and 5
                // set their show_* keys to false.
                if(checkbox.isChecked()) {
                    SharedPreferences prefs = AppPreferences.preferences;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("information_boundaries_shown", true);
                    editor.apply();
                }
                dialog.dismiss();
                break;
            }
            case 2: {
                // target is the dialog
                // payload is the table view
                // rename a category
                final ActionDialogFragment dialog = (ActionDialogFragment)target;
                final TextView tableView = (TextView) payload;
                final MapsActivity ma = MapsActivity.instance;
                final BookmarkStore store = ma.searchTaskQueue;
                String newName = tableView.getEditableText().toString();
                final FavoriteCategory fromCategory = (FavoriteCategory)dialog.primary;
                final List<String> categories = store.getCategoryNames();
                // Renaming to an existing name merges the two: the favorites move to that category
                // and the old one is removed. Renaming to the same name changes nothing but still
                // saves.
                if (categories.contains(newName)) {
                    // If destination category already exists. Then add all old entries of old category to the found one
                    if (fromCategory.name.equals(newName) == false) {
                        // copy data from fromCategory - and then remove it.
                        List<Favorite> involved = fromCategory.favorites;
                        // Favorites are renamed before they are added, so they already carry the
                        // target name.
                        for (Favorite fav : involved) {
                            // an empty name means the favorite has no category
                            String categoryName = newName.isEmpty() ? "Okategoriserad" : newName;
                            fav.category = categoryName;
                            fav.marker.setSnippet(categoryName);
                            fav.marker.showInfoWindow();
                        }
                        // Assumes getCategoryNames lists names in the same order as
                        // store.categories, so the index finds the matching category.
                        FavoriteCategory toCategory = ((List<FavoriteCategory>) store.categories).get(categories.indexOf(newName));
                        toCategory.favorites.addAll(involved);
                        ((List<FavoriteCategory>) store.categories).remove(fromCategory);
                    }
                }
                else {
                    // The name is changed before the loop, so the category and its favorites
                    // agree.
                    fromCategory.name = newName;
                    // If destination category does not exist, rename it
                    List<Favorite> involved = fromCategory.favorites;
                    for (Favorite fav : involved) {
                        // an empty name means the favorite has no category
                        String categoryName = newName.isEmpty() ? "Okategoriserad" : newName;
                        fav.category = categoryName;
                        fav.marker.setSnippet(categoryName);
                        fav.marker.showInfoWindow();
                    }
                    ma.searchTaskQueue.save();
                }
                store.save();
                final FavoritesDialogFragment dialogFragment = (FavoritesDialogFragment)dialog.secondary;
                // remember current state
                dialogFragment.listState = dialogFragment.listView.onSaveInstanceState();
                // update the view first
                dialogFragment.refreshList();
                // show the first favorite of the category
                List<Favorite> scrollToInCategory = fromCategory.favorites;
                // After a merge, fromCategory is gone from the store, but its list still holds the
                // moved favorites, so the first of them is scrolled to. For an empty category
                // there is no scroll.
                if (scrollToInCategory.size() > 0) {
                    dialogFragment.scrollToFavorite(scrollToInCategory.get(0));
                }

                dialog.dismiss();
                break;
            }
            case 3: {
                // target is the dialog
                // payload is the offline area name field
                // Save changes to downloaded area
                final MapDialog mapDialog = (MapDialog)target;
                final TextInputEditText tableView = (TextInputEditText) payload;
                final MapsActivity ma = MapsActivity.instance;
                Log2.log(2, "Save changes downloaded area");
                final DownloadedArea area = (DownloadedArea) mapDialog.data;
                // The name is taken as typed, and may be empty.
                area.name = tableView.getEditableText().toString();
                OfflineMapViewModel model = (OfflineMapViewModel) new ViewModelProvider(ma).get(OfflineMapViewModel.class);
                DownloadRepository repository = model.manager;
                // The write goes to ma.getExecutor() instead of running inside onClick.
                ma.getExecutor().execute(new AreaWriteTask(repository, area, 0));
                mapDialog.dismiss();
                break;
            }
            case 4: {
                // target is the dialog
                // payload is the check button
                // Do not show dialog again
                final SortHelpDialogFragment dialog = (SortHelpDialogFragment)target;
                final CompoundButton checkbox = (CompoundButton) payload;
                if(checkbox.isChecked()) {
                    SharedPreferences prefs = AppPreferences.preferences;
                    SharedPreferences.Editor editor = prefs.edit();
                    // Unchecked leaves the key as it is, so the help shows again.
                    editor.putBoolean("show_favorites_sortable", false);
                    editor.apply();
                }
                dialog.dismiss();
                break;
            }
            case 5: {
                // target is the dialog
                // payload is the check button
                // Do not show dialog again
                final OfflineInfoDialog dialog = (OfflineInfoDialog)target;
                final CompoundButton checkbox = (CompoundButton) payload;
                if(checkbox.isChecked()) {
                    SharedPreferences prefs = AppPreferences.preferences;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("show_offline_information", false);
                    editor.apply();
                }
                // Area selection starts whether or not the box is ticked. Once the key is false,
                // startDownload skips this dialog and goes straight here.
                MapsActivity.instance.showOfflineSelectArea();
                dialog.dismiss();
                break;
            }
            case 6: {
                // target is the adapter
                // payload is the category
                final FavoritesAdapter adapter = (FavoritesAdapter)target;
                final FavoriteCategory category = (FavoriteCategory)payload;
                final MapsActivity ma = MapsActivity.instance;
                final BookmarkStore store = ma.searchTaskQueue;
                // Each favorite's layer is removed before the category leaves the store.
                for (Favorite fav : (List<Favorite>) category.favorites) {
                    fav.marker.remove();
                }
                ((List<FavoriteCategory>)store.categories).remove(category);
                store.save();
                // The scroll state is dropped here, whereas action 7 keeps the current position.
                adapter.host.listState = null;
                adapter.host.refreshList();
                break;
            }
            case 7: {
                // target is the adapter
                // payload is the favorite
                final FavoritesAdapter adapter = (FavoritesAdapter)target;
                final Favorite favorite = (Favorite)payload;
                final MapsActivity ma = MapsActivity.instance;
                final BookmarkStore store = ma.searchTaskQueue;
                store.removeFavorite(favorite);
                adapter.host.listState = adapter.host.listView.onSaveInstanceState();
                adapter.host.refreshList();
                break;
            }
            case 8: {
                // target is the location handler
                // payload is the context
                final LMLocation location = (LMLocation) target;
                final Context context = (Context) payload;
                // Builds a "package:" + package name URI, which opens the system details page for
                // this app.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                location.activity.startActivity(intent);
                break;
            }
            default : {
                // target is the view model
                // payload is the DownloadedArea
                // Delete area
                final OfflineMapViewModel viewModel = (OfflineMapViewModel) target;
                final DownloadedArea area = ((DownloadedArea)payload);
                Log2.log(2, "Delete downloaded area");
                // Deletion is posted to the UI thread as TaskRunnable action 22, carrying the
                // area.
                MapsActivity.instance.runOnUiThread(new TaskRunnable(viewModel, 22, area));
                break;
            }
        }
    }

}
