package y5;

/** Read before the answer of the merged code. */
public final class i_2 {
    public static final Object c = new Object();
}
