/*
 * Base for a context that holds a single element under a fixed key. Lookup and removal go to the
 * MapUtils helpers, and merging goes to FavoriteUtils.combineContexts. fold applies the operation
 * exactly once, to the initial value and this element.
 */
package app.coroutine;

import app.functions.BinaryFunction;

import app.maputil.MapUtils;

import app.packs.FavoriteUtils;

import logging.Log2;

// Base class for coroutine context elements identified by a key.
public abstract class ContextElement implements ReceiverConstants {
    public final Key key;

    public ContextElement(Key key) {
        this.key = key;
    }

    @Override
    public ReceiverConstants get(Key key) {
        return MapUtils.getKeyElement(this, key);
    }

    @Override
    public final Key getKey() {
        return this.key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Log2.checkParameter(context, "context");

        return FavoriteUtils.combineContexts(this, context);
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return MapUtils.minusKeyElement(this, key);
    }
}
