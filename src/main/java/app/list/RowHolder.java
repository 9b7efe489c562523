package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a list, with its view type. */
public class RowHolder extends RecyclerView.ViewHolder {
    public int viewType;

    public RowHolder(View itemView) {
        super(itemView);
    }
}
