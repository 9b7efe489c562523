package y;

/** The lock of the receiver helpers. */
public final class g_2 {
    public static final Object a = new Object();
}
