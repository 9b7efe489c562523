package result;

/** The unit value a coroutine is started with. */
public final class CoroutineStart {
    public static final CoroutineStart instance = new CoroutineStart();
}
