package suspension;

/** Returned by a suspending block that will resume its continuation later. */
public final class SuspendMarker {
    public static final Object COROUTINE_SUSPENDED = new Object();
}
