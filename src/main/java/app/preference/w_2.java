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
}
