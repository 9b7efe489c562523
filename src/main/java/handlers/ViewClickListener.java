/*
 * Handles a click on a dialog view according to kind, acting on one target object whose type the
 * kind decides; pairing a kind with the wrong target type fails with a ClassCastException at the
 * cast.
 */
package handlers;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;

import mapmodel.MapMarker;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;
import se.cyrono.minkarta.location.LMLocation;

import tallafen.BookmarkDeleteListener;
import tallafen.FavoriteDialogFragment;
import tallafen.FavoritesDialogFragment;
import tallafen.MapDialog;

/**
 * Clicks on dialog views: kind 4 the saved-places options (a new category, delete all), 5, 6 and 7
 * close the dialog given, 8 shares the marker given, 9 is the location button.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Kinds other than 4, 8 and 9, including 5, 6 and 7, fall to the default branch and
        // dismiss the target as a DialogFragment.
        switch (kind) {
            case 4: {
                FavoritesDialogFragment fragment = (FavoritesDialogFragment) target;
                // The menu is anchored to the clicked view, and item ids 0 and 1 are the values
                // the listener below tells apart.
                PopupMenu menu = new PopupMenu(view.getContext(), view);
                menu.getMenu().add(Menu.NONE, 0, 0, R.string.new_category);
                menu.getMenu().add(Menu.NONE, 1, 1, R.string.delete_all_title);
                menu.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == 0) {
                        new MapDialog(0, fragment).show(MapsActivity.instance.getSupportFragmentManager(), "AddCategoryDialog");
                    } else {
                        // Any item other than id 0 is the delete-all entry, which asks for
                        // confirmation first; only the positive button deletes, through a
                        // BookmarkDeleteListener on the fragment, while the negative button has no
                        // listener and just closes the alert.
                        new android.app.AlertDialog.Builder(view.getContext())
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle(R.string.delete_all_title)
                                .setMessage(R.string.delete_all_favorites_message)
                                .setPositiveButton(R.string.delete, new BookmarkDeleteListener(fragment, 1))
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                    // Returning true marks the menu click as handled.
                    return true;
                });
                menu.show();
                return;
            }
            case 9:
                ((LMLocation) target).onLocationButtonClicked();
                return;
            case 8: {
                MapMarker marker = (MapMarker) target;
                // Shares the marker using its own title and snippet as the text.
                FavoriteDialogFragment.shareMarker(marker, marker.getTitle(), marker.getSnippet());
                return;
            }
            default:
                ((DialogFragment) target).dismiss();
        }
    }
}
