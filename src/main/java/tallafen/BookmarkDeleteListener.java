/*
 * Handles the buttons of the delete-all-bookmarks confirmation dialog in the favorites list. Each
 * instance is bound to one fragment and one action code. Action 0 closes the dialog. Any other
 * code empties every category of the fragment's store, saves the store and then redraws the list.
 */
package tallafen;

import android.content.DialogInterface;

import java.util.List;

import app.preference.BookmarkStore;
import logging.Log2;
import se.cyrono.minkarta.MapsActivity;

public final class BookmarkDeleteListener implements DialogInterface.OnClickListener
{
    private static final int DELETE_ALL = 1;
    private static final int CANCEL = 0;

    private final int action;
    private final FavoritesDialogFragment fragment;

    public BookmarkDeleteListener(FavoritesDialogFragment instance, int action)
    {
        this.action = action;
        this.fragment = instance;
    }

    /**
     * Removes all bookmarks associated with the listener instance, or closes the dialog
     * containing the OK/Cancel button.
     *
     */
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        switch (action)
        {
            case DELETE_ALL:
            // Grouping default with DELETE_ALL means any code other than CANCEL deletes
            // everything. The list is cleared before save() so the empty state is stored, and
            // refreshList runs last so the list shows it.
            default:
                BookmarkStore store = fragment.store;
                Log2.log(2, "Bookmark all deleted");
                MapsActivity.instance.runOnUiThread(new androidx.activity.b_2(21, store));
                ((List) store.categories).clear();
                store.save();
                fragment.refreshList();
                break;
            case CANCEL:
                fragment.dismiss();
        }
    }
}
