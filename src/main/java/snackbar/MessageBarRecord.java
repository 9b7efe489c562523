package snackbar;

import java.lang.ref.WeakReference;

/** A message bar waiting or showing, with its duration. */
public final class MessageBarRecord {
    public int duration;
    public final WeakReference<MessageBarCallback> callback;

    public MessageBarRecord(int duration, MessageBarCallback callback) {
        this.duration = duration;
        this.callback = new WeakReference<>(callback);
    }
}
