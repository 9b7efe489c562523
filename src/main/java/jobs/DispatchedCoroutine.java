/*
 * Keeps the last result it is resumed with, and hands the exception of any failure to
 * MapUtils.handleCoroutineException together with its context.
 */
package jobs;

import app.coroutine.CoroutineContext;

import app.maputil.MapUtils;

/** A started coroutine; a failure result goes to the context's exception handling. */
public class DispatchedCoroutine extends AbstractCoroutineBase {
    public final boolean active;
    public Object result;

    public DispatchedCoroutine(CoroutineContext context, boolean active) {
        super(context);
        this.active = active;
    }

    @Override
    public void resumeWith(Object result) {
        // The result is stored before the failure check, so a failure result is kept as well.
        this.result = result;
        if (result instanceof result.Failure) {
            MapUtils.handleCoroutineException(context, ((result.Failure) result).exception);
        }
    }
}
