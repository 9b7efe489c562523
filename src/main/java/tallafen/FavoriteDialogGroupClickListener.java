/*
 * Lets a tap on a group header run that group's operation directly, but only when the group holds
 * exactly one entry. In that case both dialogs close, refresh runs on the entry, and returning
 * true consumes the click so the group does not expand. Groups of any other size return false and
 * expand normally.
 */
package tallafen;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import registry.RegisterDesignation;

public final class FavoriteDialogGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final ActionDialogFragment fragment;
    public final List items;

    public FavoriteDialogGroupClickListener(ActionDialogFragment fd, ArrayList items) {
        this.fragment = fd;
        this.items = items;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        ActionDialogFragment fd = this.fragment;
        // For example, a group [op] runs op at once, while a group [op1, op2] just expands so a
        // child can be chosen.
        if (((List)this.items.get(groupPosition)).size() == 1) {
            fd.dismiss();
            ((DialogFragment)fd.primary).dismiss();
            Object operation = ((List)this.items.get(groupPosition)).get(0);
            RegisterDesignation designation = (RegisterDesignation)operation;
            designation.refresh();
            return true;
        }

        return false;
    }
}
