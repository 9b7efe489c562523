/*
 * Keyed context contract: lookup, merge, fold over elements, and removal by key.
 */
package app.coroutine;

import app.functions.BinaryFunction;

public interface CoroutineContext {

    ReceiverConstants get(Key key);

    CoroutineContext plus(CoroutineContext context);

    Object fold(Object initial, BinaryFunction operation);

    CoroutineContext minusKey(Key key);
}
