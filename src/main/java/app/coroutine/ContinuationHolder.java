/*
 * Contract for a continuation: exposes its context and resumes with a result.
 */
package app.coroutine;

public interface ContinuationHolder {

    CoroutineContext getContext();

    void resume(Object result);
}
