package app.preference;

import k2.i_2;

/**
 * The builder of an event context: M names the backend, V sets the priority, e holds the extras
 * and m builds it.
 */
public final class w_2 {
    public String backendName;
    public Object priority;
    public byte[] e;

    public void M(String name) {
        this.backendName = name;
    }

    public void V(Object priority) {
        this.priority = priority;
    }

    public i_2 m() {
        return new i_2(backendName, e, priority);
    }

    /** Writes the event's text to the stream. */
    public void s(Object event, java.io.OutputStream stream) throws java.io.IOException {
        stream.write(String.valueOf(event).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
