/*
 * Applies drag-and-drop reordering to the favorites list. The drop point is mapped to a group and
 * child, and the dragged object set as local state by FavoriteLongClickListener is then handled. A
 * Favorite is moved within or between categories, or a whole FavoriteCategory is moved. The store
 * is then saved and the list rebuilt with its scroll state kept. Any drop on a group switches
 * alphabetical sorting off, because populateList would otherwise re-sort and undo the new order.
 */
package tallafen;

import android.content.SharedPreferences;
import android.view.DragEvent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.cyrono.minkarta.MapsActivity;

import app.favorites.Favorite;
import app.favorites.FavoriteCategory;
import app.preference.BookmarkStore;
import settings.AppPreferences;

public final class FavoriteDragListener implements View.OnDragListener {
    public final FavoritesDialogFragment fragment;

    public FavoriteDragListener(FavoritesDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onDrag(View view, DragEvent event) {
        FavoritesDialogFragment fd = this.fragment;
        // Action 3 is DragEvent.ACTION_DROP. Every other drag event still returns true, so this
        // view keeps receiving the drag.
        if (event.getAction() == 3) {
            int listViewPosition = fd.listView.pointToPosition((int)event.getX(), (int)event.getY());
            // When no row is under the point, the packed position is the null value: group becomes
            // -1 and type 2, so the drop is ignored.
            long position = fd.listView.getExpandableListPosition(listViewPosition);
            int type = ExpandableListView.getPackedPositionType(position);
            int group = ExpandableListView.getPackedPositionGroup(position);
            int child = ExpandableListView.getPackedPositionChild(position);

            if (group >= 0) {
                SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                editor.putBoolean("sort_favorites_alphabetically", false);
                editor.apply();
                // Type 2 is the null position type. Only header (0) and child (1) positions move
                // anything.
                if (type != 2) {
                    if (event.getLocalState() instanceof Favorite) {
                        Favorite favorite = (Favorite) event.getLocalState();
                        BookmarkStore store = MapsActivity.instance.searchTaskQueue;
                        FavoriteCategory targetCategory = (FavoriteCategory) ((List) store.categories).get(group);
                        if (favorite != null) {
                            String categoryName = (String) store.getCategoryNames().get(group);
                            String currentCategory = favorite.category;
                            // A child of -1 means the drop landed on a category header rather than
                            // on a place.
                            if (child != -1) {
                                if (currentCategory.equals(categoryName)) {
                                    /*
                                        Move inside a group
                                     */
                                    ArrayList favoriteList = ((FavoriteCategory) ((List) store.categories)
                                            .get(group)).favorites;
                                    int index = favoriteList.indexOf(favorite);
                                    // Rotating the sublist moves the dragged item to the drop
                                    // index and shifts the items in between. For [A,B,C,D],
                                    // dragging A (0) onto 2 gives [B,C,A,D], and dragging D (3)
                                    // onto 1 gives [A,D,B,C].
                                    if (index <= child) {
                                        Collections.rotate(favoriteList.subList(index, child + 1), -1);
                                    } else {
                                        Collections.rotate(favoriteList.subList(child, index + 1), 1);
                                    }
                                    store.save();
                                } else {
                                    /*
                                        Move between groups
                                     */
                                    ((FavoriteCategory) ((List) store.categories)
                                            .get(store.getCategoryNames().indexOf(favorite.category)))
                                            .favorites.remove(favorite);
                                    store.save();
                                    // The category is changed only after the removal, because the
                                    // removal finds the old category from the favorite's current
                                    // category name.
                                    favorite.setCategory(categoryName);
                                    // The favorite is inserted at the drop index in the target
                                    // category, which pushes the row already there down by one.
                                    targetCategory.favorites.add(child, favorite);
                                }
                            } else if (!currentCategory.equals(categoryName)) {
                                /*
                                    Move to category
                                 */
                                ((FavoriteCategory) ((List) store.categories)
                                        .get(store.getCategoryNames().indexOf(favorite.category)))
                                        .favorites.remove(favorite);
                                store.save();
                                favorite.setCategory(categoryName);
                                // Covers a drop on another category's header. A drop on the
                                // favorite's own header changes nothing.
                                targetCategory.addFavorite(favorite);
                            }
                        }
                        store.save();
                        // Captures the scroll and expansion state before the rebuild, so that
                        // populateList can restore it.
                        fd.listState = fd.listView.onSaveInstanceState();
                        fd.populateList();
                    } else if (event.getLocalState() instanceof FavoriteCategory) {
                        FavoriteCategory category = (FavoriteCategory) event.getLocalState();
                        BookmarkStore store = MapsActivity.instance.searchTaskQueue;
                        // The category is removed first and then inserted at the target index. For
                        // [X,Y,Z], dragging X onto group 2 gives [Y,Z] and then [Y,Z,X].
                        if (category != null && group != -1) {
                            ((List) store.categories).remove(category);
                            ((List) store.categories).add(group, category);
                            store.save();
                        }
                        fd.listState = fd.listView.onSaveInstanceState();
                        fd.populateList();
                    }
                }
                // Scrolls to five rows past the drop row after every drop on a group.
                fd.listView.smoothScrollToPosition(listViewPosition + 5);
            }
        }

        return true;
    }
}
