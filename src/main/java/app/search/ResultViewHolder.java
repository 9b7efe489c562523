/*
 * Holds the four views of one result row and turns a tap on the row into an adapter position
 * passed to the owning adapter's listener.
 */
package app.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import se.cyrono.minkarta.R;

public final class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final android.widget.TextView numberView;
    public final ResultAdapter owner;
    public final android.widget.ImageView typeIcon;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;

    public ResultViewHolder(ResultAdapter adapter, View view) {
        super(view);
        this.owner = adapter;
        typeIcon = view.findViewById(R.id.search_result_type);
        titleView = view.findViewById(R.id.search_result_title);
        subtitleView = view.findViewById(R.id.search_result_subtitle);
        numberView = view.findViewById(R.id.search_result_number);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at tap time, so one set after the holder was created still receives
        // clicks.
        OnItemClickListener listener = owner.listener;
        if (listener != null) {
            RecyclerView recyclerView = (RecyclerView) itemView.getParent();
            // A detached row reports -1, the same value getChildAdapterPosition returns when it
            // has no position.
            listener.onItemClick(recyclerView == null ? -1 : recyclerView.getChildAdapterPosition(itemView));
        }
    }
}
