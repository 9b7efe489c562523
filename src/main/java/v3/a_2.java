package v3;

/**
 * Sign-in options of a Play services client; b is the default.
 */
public final class a_2 {
    public static final a_2 b = new a_2();
}
