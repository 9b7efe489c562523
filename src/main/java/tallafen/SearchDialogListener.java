/*
 * Handles search result dialog buttons. Action 0 puts the owner's title back into the activity's
 * search view and expands it without submitting, then dismisses. Any other action only dismisses.
 */
package tallafen;

import android.content.DialogInterface;

import androidx.appcompat.widget.SearchView;

import offline.dao.OfflineStore;
import se.cyrono.minkarta.MapsActivity;

public final class SearchDialogListener implements DialogInterface.OnClickListener

{
    public final int action;
    public final SearchResultDialogFragment owner;

    public SearchDialogListener(SearchResultDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {

        switch(action) {
            case 0:{
                // redo search
                OfflineStore controller = MapsActivity.instance.searchController;
                ((SearchView) controller.searchView).setQuery(owner.title, false);
                ((SearchView) controller.searchView).setIconified(false);
                owner.dismiss();
                break;
            }
            default : {
                owner.dismiss();
                break;
            }
        }
    }

}
