/*
 * Forwards each change reported through UpdateCallback to the matching RecyclerView.Adapter notify
 * call, so only the affected rows animate; positions and counts pass through unchanged and must
 * already be adapter positions.
 */
package app.update;

import androidx.recyclerview.widget.RecyclerView;

import listdiff.UpdateCallback;

/** Passes list changes to the adapter. */
public final class AdapterUpdateCallback implements UpdateCallback {
    public final RecyclerView.Adapter adapter;

    public AdapterUpdateCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // The payload goes through as given, so a bound view can apply a partial update instead of
        // a full rebind.
        adapter.notifyItemRangeChanged(position, count, payload);
    }
}
