/*
 * Handles a tap on one entry of a category's popup menu. A listener built with type 0 opens the
 * category edit dialog, and any other type asks for confirmation before the category is deleted.
 * The dialogs take their context from the adapter's host fragment and their fragment manager from
 * the running MapsActivity.
 */
package app.favorites;

import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;


import tallafen.ActionDialogFragment;
import tallafen.DialogClickHandler;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

public class CategoryMenuListener implements MenuItem.OnMenuItemClickListener {
	public final int type;
	public final FavoritesAdapter adapter;
	public final FavoriteCategory category;

	public CategoryMenuListener(FavoritesAdapter adapter, FavoriteCategory category, int type) {
		this.adapter = adapter;
        this.category = category;
		this.type = type;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
        FavoriteCategory category = this.category;
        FavoritesAdapter a = this.adapter;

        switch (this.type){
            case 0:
            {
                // Mode 0 selects the category form of ActionDialogFragment, while
                // FavoriteMenuListener passes 1 for a single favorite.
                ActionDialogFragment dialog = new ActionDialogFragment(category, 0, a.host);
                dialog.show(MapsActivity.instance.getSupportFragmentManager(), "EditCategoryDialog");
            }
            break;

            default:
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(a.host.getContext());
                dialog.setTitle(R.string.delete_category_title);
                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                dialog.setMessage(R.string.delete_category_message);

                // Only OK hands the adapter and category to the tallafen handler, and Cancel gets
                // a handler that has no access to the category.
                dialog.setPositiveButton(R.string.ok, new DialogClickHandler(a, 6, category));
                dialog.setNegativeButton(R.string.cancel, new ui.DialogClickHandler(7));
                dialog.show();
            }
            break;
        }
		// Returning false leaves the click unconsumed, so the menu's normal item handling still
		// runs afterwards.
		return false;
	}

}
