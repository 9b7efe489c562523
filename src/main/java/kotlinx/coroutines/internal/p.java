package kotlinx.coroutines.internal;

/** Marker read before the system properties of the merged coroutine code. */
public final class p {
    public static final int a = 0;
}
