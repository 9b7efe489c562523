/*
 * Handles a tap on one entry of a single favorite's popup menu. Type 0 opens the favorite edit
 * dialog, and any other type shows a delete confirmation whose OK button hands the adapter and the
 * favorite to a DialogClickHandler. The dialogs are built from the host fragment's context and the
 * activity's fragment manager.
 */
package app.favorites;

import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;


import tallafen.ActionDialogFragment;
import tallafen.DialogClickHandler;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

public class FavoriteMenuListener implements MenuItem.OnMenuItemClickListener {
	public final int type;
	public final FavoritesAdapter adapter;
	public final Favorite favorite;

	public FavoriteMenuListener(FavoritesAdapter adapter, Favorite favorite, int type) {
        this.type = type;
		this.adapter = adapter;
		this.favorite = favorite;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
        Favorite favorite = this.favorite;
        FavoritesAdapter a = this.adapter;
        switch(this.type) {
            case 0:
            {
                new ActionDialogFragment(favorite, 1, a.host).show(MapsActivity.instance.getSupportFragmentManager(), "EditFavoriteDialog");
            }
            break;

            default:
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(a.host.getContext());
                dialog.setTitle(R.string.delete_favorite_title);
                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                dialog.setMessage(R.string.delete_favorite_message);
                dialog.setPositiveButton(R.string.ok, new DialogClickHandler(a, 7, favorite));
                dialog.setNegativeButton(R.string.cancel, new ui.DialogClickHandler(8));
                dialog.show();
            }
            break;
        }
		// Returning false leaves the click unconsumed, so the menu's normal item handling still
		// runs.
		return false;
	}

}
