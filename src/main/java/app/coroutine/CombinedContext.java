/*
 * Persistent linked context: each node holds one element and the rest of the chain, so get, fold
 * and minusKey walk the chain without changing it, and plus combines through FavoriteUtils.
 */
package app.coroutine;

import app.functions.BinaryFunction;

import app.packs.FavoriteUtils;

/** A context of one element in front of the rest. */
public final class CombinedContext implements CoroutineContext {
    public final ReceiverConstants element;
    public final CoroutineContext rest;

    public CombinedContext(ReceiverConstants element, CoroutineContext rest) {
        this.element = element;
        this.rest = rest;
    }

    @Override
    public ReceiverConstants get(Key key) {
        ReceiverConstants found = element.get(key);
        return found != null ? found : rest.get(key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return FavoriteUtils.combineContexts(this, context);
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        // The rest is folded first, so the innermost element reaches the operation first and this
        // node's element last.
        return operation.invoke(rest.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        if (element.get(key) != null) {
            return rest;
        }
        CoroutineContext newRest = rest.minusKey(key);
        // Returning this when nothing was removed keeps the existing object; if the rest became
        // empty the element alone is the whole context, e.g. removing A's key from (B, rest A)
        // yields just B.
        if (newRest == rest) {
            return this;
        }
        return newRest == EmptyContext.INSTANCE ? element : new CombinedContext(element, newRest);
    }
}
