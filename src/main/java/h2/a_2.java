package h2;

/**
 * An event to log; a is its payload.
 */
public final class a_2 {
    public final Object a;

    public a_2(Object payload) {
        this.a = payload;
    }
}
