package jobs;

import app.coroutine.CoroutineContext;
import app.coroutine.ReceiverConstants;
import app.functions.BinaryFunction;

import refs.ObjectRef;

/** Folds a context, adding each element to the context held in the reference. */
public final class ThreadContextHolder implements BinaryFunction {
    public final ObjectRef ref;

    public ThreadContextHolder(ObjectRef ref) {
        this.ref = ref;
    }

    @Override
    public Object invoke(Object first, Object second) {
        return ((CoroutineContext) first).plus((ReceiverConstants) second);
    }
}
