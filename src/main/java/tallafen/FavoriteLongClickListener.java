/*
 * Starts a drag from a long-pressed row of the favorites list. The drag's local state is the
 * Favorite for a child row or the FavoriteCategory for a header row, and FavoriteDragListener
 * reads it back on drop. Both objects are looked up in the store's category lists using the group
 * and child decoded from the id as a packed position. The selected state is set only while the
 * drag starts, so only the shadow shows it.
 */
package tallafen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import java.util.List;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

import app.favorites.Favorite;
import app.favorites.FavoriteCategory;

public final class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        int groupPosition = ExpandableListView.getPackedPositionGroup(id);
        int childPosition = ExpandableListView.getPackedPositionChild(id);
        // Type 1 is a child row and type 0 a header row.
        if (ExpandableListView.getPackedPositionType(id) == 1) {
            Object favorite = (Favorite)((FavoriteCategory)((List) MapsActivity.instance.searchTaskQueue
                    .categories).get(groupPosition)).favorites.get(childPosition);
            view.findViewById(R.id.favorite_row_layout).setSelected(true);
            view.findViewById(R.id.favorite_dialog_row_options).setSelected(true);
            // The shadow builder draws the view during startDrag. Selecting the rows just before
            // the call and clearing them just after means only the shadow shows the selected look.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(null, shadowBuilder, favorite, 0);
            view.findViewById(R.id.favorite_row_layout).setSelected(false);
            view.findViewById(R.id.favorite_dialog_row_options).setSelected(false);
        } else {
            if (ExpandableListView.getPackedPositionType(id) == 0) {
                Object obj = (FavoriteCategory) ((List) MapsActivity.instance.searchTaskQueue.categories)
                        .get(groupPosition);
                view.findViewById(R.id.favorite_list_category_layout).setSelected(true);
                view.findViewById(R.id.favorite_dialog_category_options).setSelected(true);
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(null, shadowBuilder, obj, 0);
                view.findViewById(R.id.favorite_list_category_layout).setSelected(false);
                view.findViewById(R.id.favorite_dialog_category_options).setSelected(false);
            } else {
                // Returning false for any other position type leaves the long press unconsumed.
                return false;
            }
        }

        return true;
    }
}
