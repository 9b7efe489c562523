package x;

/** Read so that the recreate helpers are set up first. */
public final class e_2 {
    public static int c;
}
