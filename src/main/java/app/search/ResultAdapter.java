/*
 * Shows SearchItem rows in a RecyclerView by inflating searchresult_row and wrapping each row in a
 * ResultViewHolder. Plain items show a title and subtitle. SearchTask groups show how many items
 * they have, and get this adapter's dialog. Taps reach the public listener field through the
 * holder.
 */
package app.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;


import java.util.List;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

import app.packs.FavoriteUtils;

public final class ResultAdapter extends RecyclerView.Adapter {
    public OnItemClickListener listener;
    public final android.view.LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, not copied, and every element must be a SearchItem
     * because binding casts it.
     */
    public final java.util.List items;
    public final DialogFragment parentDialog;

    public ResultAdapter(Context context, List items, DialogFragment parentDialog) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.parentDialog = parentDialog;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Views are recycled, so visibility is reset here first, and each branch below then hides
        // only what it does not use.
        ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
        SearchItem item = (SearchItem) items.get(position);

        android.widget.ImageView typeIcon = resultViewHolder.typeIcon;
        typeIcon.setVisibility(View.VISIBLE);

        android.widget.TextView titleView = resultViewHolder.titleView;
        titleView.setText(item.title);
        titleView.setContentDescription(item.title);

        android.widget.TextView subtitleView = resultViewHolder.subtitleView;
        subtitleView.setText(item.subtitle);
        subtitleView.setContentDescription(item.subtitle);
        subtitleView.setVisibility(View.VISIBLE);

        android.widget.TextView numberView = resultViewHolder.numberView;

        if (item instanceof SearchTask) {
            SearchTask task = (SearchTask) item;
            // Set on every bind so the group carries this adapter's dialog.
            task.parentDialog = parentDialog;

            titleView.setText(item.title);
            // Shows the group's size; for example, four loaded items show "4". loadItems is called
            // again on the next check.
            numberView.setText(java.lang.Integer.toString(task.loadItems().size()));
            // The accessibility text is the resource string followed directly by the title, with
            // no separator.
            numberView.setContentDescription(MapsActivity.instance.getString(R.string.show_more_result) + titleView.getText());
            numberView.setVisibility(View.VISIBLE);

            // The first grouped item's type decides whether the subtitle shows; an empty group
            // makes get(0) throw IndexOutOfBoundsException.
            if (((SearchItem) task.loadItems().get(0)).type == 2) {
                subtitleView.setVisibility(View.GONE);
            }
            typeIcon.setVisibility(View.GONE);
        } else {
            numberView.setVisibility(View.GONE);
            if (item.type == 2) {
                // Type 2 plain items get a title formatted by FavoriteUtils.formatTitle and no
                // subtitle.
                titleView.setText(FavoriteUtils.formatTitle(item.title));
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = this.inflater.inflate(R.layout.searchresult_row, parent, false);
        return new ResultViewHolder(this, view);
    }
}
