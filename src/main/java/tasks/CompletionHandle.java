package tasks;

/** Completes a future with a result or a failure. */
public final class CompletionHandle {
    public final Object result = new support.ReceiverConstants();
    public Exception failure;

    public void fail(Exception exception) {
        failure = exception;
    }
}
