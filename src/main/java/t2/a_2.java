package t2;

/** The priorities of the event transport. */
public final class a_2 {

    public static Object b(int value) {
        return Integer.valueOf(value);
    }
}
