package p2;

/** A source whose target d is fed tasks. */
public final class k_2 {
    public final Object d;

    public k_2(Object target) {
        this.d = target;
    }
}
