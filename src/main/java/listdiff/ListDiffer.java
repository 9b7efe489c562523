package listdiff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps a list and tells its adapter how each new list differs. */
public class ListDiffer {
    public final UpdateCallback updateCallback;
    public final DifferConfig config;
    public final List<Runnable> listeners = new ArrayList<>();
    public List list;
    public List currentList = Collections.emptyList();
    public int maxScheduledGeneration;

    public ListDiffer(UpdateCallback updateCallback, DifferConfig config) {
        this.updateCallback = updateCallback;
        this.config = config;
    }

    /** Tells the listeners that the shown list changed. */
    public void onCurrentListChanged(Runnable commitCallback) {
        for (Runnable listener : listeners) {
            listener.run();
        }
        if (commitCallback != null) {
            commitCallback.run();
        }
    }
}
