package invalidation;

/** The table observers, each with its wrapper. */
public final class TableTracker {
    public final java.util.Set<java.util.Map.Entry<TableObserver, ObserverWrapper>> observers = new java.util.LinkedHashSet<>();
}
