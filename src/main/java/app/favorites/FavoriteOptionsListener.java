/*
 * Opens the options popup for one favorite row when the row's button is clicked. The row is
 * identified by the group and child positions captured when its view was bound. The favorite
 * itself is resolved from the activity's category list only at click time.
 */
package app.favorites;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;


import java.util.List;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

public class FavoriteOptionsListener implements View.OnClickListener {
	public final FavoritesAdapter adapter;
	public final int groupPosition;
	public final int childPosition;

	public FavoriteOptionsListener(FavoritesAdapter adapter, int groupPosition,	int childPosition) {
        this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onClick(View v) {
		FavoritesAdapter fa = this.adapter;
		Favorite favorite;
		int group = this.groupPosition;
		int child = this.childPosition;
		// The favorite is looked up by position at click time, so positions must still match
		// searchTaskQueue.categories.
		List values = (List) MapsActivity.instance.searchTaskQueue.categories;
        FavoriteCategory category = (FavoriteCategory)values.get(group);
        favorite = (Favorite)category.favorites.get(child);

        // Both listeners get the same favorite, with type 0 for edit and 1 for delete, which
        // matches the switch in FavoriteMenuListener.
        PopupMenu pm = new PopupMenu(v.getContext(), v);
        MenuItem editItem = pm.getMenu().add(R.string.edit_favorite);
        editItem.setOnMenuItemClickListener(new FavoriteMenuListener(fa, favorite, 0));
        MenuItem deleteItem = pm.getMenu().add(R.string.delete);
        deleteItem.setOnMenuItemClickListener(new FavoriteMenuListener(fa, favorite, 1));
		// The cancel entry has no listener, so choosing it only closes the popup.
		pm.getMenu().add(MapsActivity.instance.getString(R.string.cancel));

		pm.show();
	}
}
