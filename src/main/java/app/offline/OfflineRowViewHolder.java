/*
 * Holds the child views of one row for a finished or failed offline area: name, size text, status
 * image and options icon.
 */
package app.offline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.list.RowHolder;

import se.cyrono.minkarta.R;

public final class OfflineRowViewHolder extends RowHolder {
    /**
     * Matches the type 0 that the adapter uses for finished and failed rows.
     */
    public static final int VIEW_TYPE = 0;
    public final ImageView imageView;
    public final TextView nameView;
    public final ImageView optionsView;
    public final TextView sizeView;

    public OfflineRowViewHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.offline_name);
        this.sizeView = (TextView) view.findViewById(R.id.offline_size);
        this.optionsView = (ImageView) view.findViewById(R.id.offline_dialog_row_options);
        this.imageView = (ImageView) view.findViewById(R.id.offline_image);
    }
}
