package h2;

/**
 * The encoding of an event payload.
 */
public final class b_2 {
    public final String name;

    public b_2(String name) {
        this.name = name;
    }
}
