/*
 * Holds the child views of one list row for an offline area that is still downloading: its name,
 * status text, remaining-time text, progress bar and cancel button.
 */
package app.offline;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.list.RowHolder;

import se.cyrono.minkarta.R;

public final class DownloadingRowViewHolder extends RowHolder {
    public static final int DOWNLOADING_VIEW_TYPE = 0;
    public final Button cancelButton;
    public final TextView nameView;
    public final ProgressBar progressBar;
    public final TextView downloadedView;
    public final TextView remainingView;

    /**
     * The views are looked up by id once, here, so each later bind only sets text, progress and
     * listeners, and never searches the row layout again.
     */
    public DownloadingRowViewHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.offline_downloading_name);
        this.downloadedView = (TextView) view.findViewById(R.id.offline_downloaded_so_far);
        this.remainingView = (TextView) view.findViewById(R.id.offline_downloading_remaining);
        this.progressBar = (ProgressBar) view.findViewById(R.id.downloading_progressbar);
        this.cancelButton = (Button) view.findViewById(R.id.offline_download_cancel);
    }
}
