package invalidation;

/** Tells an observer which of its tables changed. */
public interface ObserverWrapper {

    void notifyTables(String[] tables);
}
