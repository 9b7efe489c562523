/*
 * Runs the operation picked from a two-level action menu. A child tap closes the action dialog and
 * its primary dialog, then calls refresh on the RegisterDesignation found at items[group][child].
 * Returning false leaves the list's default click handling in place.
 */
package tallafen;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import registry.RegisterDesignation;

public final class FavoriteDialogChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ActionDialogFragment fragment;
    /**
     * Holds one inner list per group, and each element of an inner list is cast to
     * RegisterDesignation.
     */
    public final List items;

    public FavoriteDialogChildClickListener(ActionDialogFragment fd, ArrayList items) {
        this.fragment = fd;
        this.items = items;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
                                      int childPosition, long id) {
        ActionDialogFragment actionDialogFragment = this.fragment;
        actionDialogFragment.dismiss();

        ((DialogFragment)actionDialogFragment.primary).dismiss();
        Object operation = ((List)this.items.get(groupPosition)).get(childPosition);
        RegisterDesignation designation = (RegisterDesignation)operation;
        designation.refresh();
        return false;
    }
}
