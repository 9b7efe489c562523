package k5;

/** The unit value. */
public final class k_2 {
    public static final k_2 INSTANCE = new k_2();
}
