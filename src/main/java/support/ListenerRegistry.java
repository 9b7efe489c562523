package support;

/** Listeners under a lock. */
public final class ListenerRegistry {
    public final Object lock = new Object();
    public final java.util.List listeners = new java.util.ArrayList();
}
