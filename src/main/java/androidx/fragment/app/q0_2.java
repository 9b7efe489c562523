package androidx.fragment.app;

/**
 * Singletons of the merged library code: h the key of the continuation interceptor, k the key of
 * the exception pre-handler, j the last-location call, n a task continuation.
 */
public final class q0_2 implements app.coroutine.Key {
    public static final q0_2 h = new q0_2(0);
    public static final q0_2 j = new q0_2(1);
    public static final q0_2 k = new q0_2(2);
    public static final q0_2 n = new q0_2(3);

    public final int kind;

    public q0_2(int kind) {
        this.kind = kind;
    }
}
