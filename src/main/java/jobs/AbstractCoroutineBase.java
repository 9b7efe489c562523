package jobs;

import app.coroutine.CoroutineContext;

/** A coroutine: its context and how it takes its result. */
public abstract class AbstractCoroutineBase {
    public final CoroutineContext context;

    public AbstractCoroutineBase(CoroutineContext context) {
        this.context = context;
    }

    public abstract void resumeWith(Object result);
}
