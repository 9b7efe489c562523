package listdiff;

import androidx.recyclerview.widget.ListUpdateCallback;

/** Told of rows inserted, removed, moved and changed. */
public interface UpdateCallback extends ListUpdateCallback {
}
