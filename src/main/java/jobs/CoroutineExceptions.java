package jobs;

import app.coroutine.CoroutineContext;

/** Hands an exception that no context element handled to the thread's uncaught handler. */
public final class CoroutineExceptions {

    public static void handleUncaught(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
