package app.coroutine;

/** The context element that dispatches continuations; kept last when contexts are combined. */
public interface ContinuationInterceptor extends ReceiverConstants {
}
