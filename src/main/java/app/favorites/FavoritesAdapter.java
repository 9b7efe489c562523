/*
 * Binds the favorites dialog's expandable list, with categories as groups and favorites as
 * children, using fixed row layouts. The displayed text comes from the data maps passed in. The
 * option buttons, however, look up the real FavoriteCategory and Favorite by position in
 * MapsActivity.instance.searchTaskQueue.categories, so both sources must list items in the same
 * order. host must be set before any menu is used, because the dialogs read its context.
 */
package app.favorites;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import tallafen.FavoritesDialogFragment;

import app.offline.OfflineDialogClickListener;

import java.util.ArrayList;
import java.util.List;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;
import se.cyrono.minkarta.location.LMLocation;

public class FavoritesAdapter extends SimpleExpandableListAdapter {
	public FavoritesDialogFragment host;
	
	public static final int defaultGroup = 0;

	public FavoritesAdapter(Context context, ArrayList groups, String[] groupFrom, int[] groupTo, ArrayList children, String[] childFrom, int[] childTo) {
		super(context, groups, R.layout.favorite_list_category, groupFrom, groupTo, children, R.layout.favorite_list_row, childFrom, childTo);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final FavoritesAdapter fa = this;
		final int group = groupPosition;
		final int child = childPosition;
		final View v = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);

		LMLocation l = MapsActivity.instance.location;
		ImageButton i = (ImageButton)v.findViewById(R.id.favorite_dialog_row_options);

        // The distance label is VISIBLE (0) only while a location is available. Otherwise it is
        // GONE (8), so it takes up no space.
        if (l.isLocationAvailable())
            v.findViewById(R.id.favorite_distance).setVisibility(0);
        else {
            v.findViewById(R.id.favorite_distance).setVisibility(8);
        }

        // A focusable button inside a list row would take the row's clicks, so making it
        // non-focusable keeps the row itself selectable.
        i.setFocusable(false);
		i.setOnClickListener(new FavoriteOptionsListener(fa, group, child));

		return v;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final FavoritesAdapter fa = this;
		final int group = groupPosition;
		final View v = super.getGroupView(groupPosition, isExpanded, convertView, parent);
		final TextView n = (TextView)v.findViewById(R.id.favorite_category_number);
		ImageButton i = (ImageButton)v.findViewById(R.id.favorite_dialog_category_options);
		// With no categories there is nothing to index, so the plain group view is returned
		// unchanged.
		if (((List) MapsActivity.instance.searchTaskQueue.categories).size() > 0) {
			List list = (List) MapsActivity.instance.searchTaskQueue.categories;
            FavoriteCategory category = (FavoriteCategory)list.get(group);
            i.setFocusable(false);
            i.setOnClickListener(new OfflineDialogClickListener(fa, 2, category));

            // An empty category hides its count view as INVISIBLE (4), which keeps its space so
            // the rows stay aligned. Otherwise the chevron points down when the group is expanded
            // and right when it is collapsed.
            if (category.favorites.size() == 0)
                n.setVisibility(4);
            else {
				n.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpanded ? R.drawable.ic_chevron_down_black : R.drawable.ic_chevron_right_black, 0);
				n.setVisibility(0);
			}
		}
		return v;
	}

}
