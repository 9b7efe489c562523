/*
 * Context with no elements, kept as one shared instance. get finds nothing, plus returns its
 * argument, minusKey returns the same object, and fold returns the initial value without calling
 * the operation.
 */
package app.coroutine;

import app.functions.BinaryFunction;

import java.io.Serializable;

import logging.Log2;

public final class EmptyContext implements CoroutineContext, Serializable {
    /**
     * ContextOperation compares against this instance by identity to detect that nothing is left.
     */
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final ReceiverConstants get(Key key) {
        Log2.checkParameter(key, "key");
        return null;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Log2.checkParameter(context, "context");
        return context;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return initial;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        Log2.checkParameter(key, "key");
        return this;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
