package app.favorites;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.x_2;

import i.a0_2;
import i.o_2;
import i.q_2;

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

        x_2 pm = new x_2(v.getContext(), v);
        // Types 0 and 1 make FavoriteMenuListener edit or delete; the cancel item gets no
        // listener.
        MenuItem editItem = ((o_2) pm.b).add(R.string.edit_favorite);
        ((q_2) editItem).p = new FavoriteMenuListener(fa, favorite, 0);
        MenuItem deleteItem = ((o_2) pm.b).add(R.string.delete);
        ((q_2) deleteItem).p = new FavoriteMenuListener(fa, favorite, 1);
		((o_2) pm.b).add(MapsActivity.instance.getString(R.string.cancel));

		a0_2 popup = (a0_2) pm.d;
		boolean shown = false;
		if (!popup.b()) {
			// the popup can only be shown when it has an anchor view
			if (popup.f != null) {
				popup.d(0, 0, false, false);
				shown = true;
			}
		} else {
			shown = true;
		}
		// Throws only when the popup is not showing and has no anchor.
		if (!shown) {
			throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
		}
	}
}
