package q1;

/** Work data; c is the empty data. */
public final class g_2 {
    public static final g_2 c = new g_2();
}
