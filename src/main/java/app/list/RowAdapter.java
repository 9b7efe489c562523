/*
 * RecyclerView adapter base that hands subclasses the parent as a RecyclerView and records each
 * holder's view type before binding.
 */
package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list adapter whose rows are made in the list view itself. */
public abstract class RowAdapter extends RecyclerView.Adapter<RowHolder> {

    public abstract RowHolder onCreateViewHolder(RecyclerView recyclerView, int viewType);

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent must be a RecyclerView; any other ViewGroup throws ClassCastException here.
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position, List<Object> payloads) {
        // Payloads are not passed on, so a partial update rebinds the whole row.
        holder.viewType = holder.getItemViewType();
        onBindViewHolder(holder, position);
    }
}
