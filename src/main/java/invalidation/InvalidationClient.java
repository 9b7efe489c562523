package invalidation;

/** A multi-instance invalidation client with its tracker. */
public final class InvalidationClient {
    public final TableTracker tracker = new TableTracker();
}
