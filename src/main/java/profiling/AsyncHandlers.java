package profiling;

/** Handlers whose messages are not synchronised with the frame. */
public final class AsyncHandlers {

    public static android.os.Handler create(android.os.Looper looper) {
        return android.os.Handler.createAsync(looper);
    }
}
