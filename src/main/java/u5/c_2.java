package u5;

/** The installation id helper: the lock m and b, which refreshes the id. */
public final class c_2 {
    public static final Object m = new Object();
    public boolean forced;

    public void b(boolean force) {
        synchronized (m) {
            forced = force;
        }
    }
}
