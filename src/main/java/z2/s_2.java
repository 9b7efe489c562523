package z2;

/** A queue saved to preferences d under key e, entries joined by f; g is the deque. */
public final class s_2 {
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;

    public s_2(Object preferences, Object key, Object separator, Object deque) {
        this.d = preferences;
        this.e = key;
        this.f = separator;
        this.g = deque;
    }
}
