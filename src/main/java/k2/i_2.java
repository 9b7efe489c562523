package k2;

import app.preference.w_2;

/**
 * The context of logged events: the backend (a) and its extras (b).
 */
public final class i_2 {
    public final String a;
    public final byte[] b;
    public final Object priority;

    public i_2(String backendName, byte[] extras, Object priority) {
        this.a = backendName;
        this.b = extras;
        this.priority = priority;
    }

    public static w_2 a() {
        return new w_2();
    }
}
