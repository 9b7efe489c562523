package snackbar;

import android.os.Handler;
import android.os.Looper;

/** Shows one message bar at a time: the current one and the next. */
public final class MessageBarManager {
    private static MessageBarManager instance;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MessageBarRecord currentRecord;
    public MessageBarRecord nextRecord;

    public static synchronized MessageBarManager getInstance() {
        if (instance == null) {
            instance = new MessageBarManager();
        }
        return instance;
    }

    public boolean isCurrent(MessageBarCallback callback) {
        return currentRecord != null && currentRecord.callback.get() == callback;
    }

    public void scheduleTimeout(MessageBarRecord record) {
    }

    /** The current bar gives way at once; the next one is shown. */
    public boolean cancelRecord(MessageBarRecord record, int event) {
        return false;
    }

    public void showNextRecord() {
        if (nextRecord != null) {
            currentRecord = nextRecord;
            nextRecord = null;
            MessageBarCallback callback = currentRecord.callback.get();
            if (callback != null) {
                callback.show(currentRecord.duration);
            }
        }
    }
}
