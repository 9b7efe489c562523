package layers;

/** The default strategy of the merged library code. */
public final class DefaultStrategy {
    public final int kind;

    public DefaultStrategy(int kind) {
        this.kind = kind;
    }
}
