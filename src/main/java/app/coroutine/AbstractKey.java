package app.coroutine;

import androidx.lifecycle.n0_2;

import app.functions.UnaryFunction;

import logging.Log2;

// Key that resolves to the top-most base key and casts elements through a factory.
public abstract class AbstractKey implements Key {

    public final UnaryFunction factory;
    public final Key topKey;

    public AbstractKey(Key baseKey, n0_2 safeCast) {
        Log2.checkParameter(baseKey, "baseKey");
        this.factory = safeCast;
        // Chained keys collapse to the first base that is not an AbstractKey, so keys built on
        // each other share one top key.
        this.topKey = baseKey instanceof AbstractKey ? ((AbstractKey)baseKey).topKey : baseKey;
    }

    public final ReceiverConstants mapElement(ReceiverConstants element) {
        Log2.checkParameter(element, "element");
        return (ReceiverConstants)this.factory.invoke(element);
    }
}
