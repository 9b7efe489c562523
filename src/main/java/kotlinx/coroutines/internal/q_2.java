package kotlinx.coroutines.internal;

/** The thread state folded through a context by the merged coroutine code. */
public final class q_2 {
}
