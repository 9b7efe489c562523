package s2;

/**
 * A clock of the transport: a is the current time in milliseconds.
 */
public final class b_2 {
    public long a() {
        return System.currentTimeMillis();
    }
}
