/*
 * Result holding a sub-list from loadItems. ResultAdapter shows the sub-list's size and sets
 * parentDialog, and refresh posts a main-thread task for this group.
 */
package app.search;

import androidx.fragment.app.DialogFragment;

import se.cyrono.minkarta.MapsActivity;

/**
 * Search result that groups further results.
 */
public abstract class SearchTask extends app.search.SearchItem {

    public DialogFragment parentDialog;

    public abstract java.util.ArrayList loadItems();

    @Override
    public final void refresh() {
        MapsActivity.instance.runOnUiThread(new androidx.activity.b_2(24, this));
    }
}
