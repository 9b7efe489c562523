package invalidation;

/** Observes database tables. */
public interface TableObserver {

    boolean isRemote();
}
