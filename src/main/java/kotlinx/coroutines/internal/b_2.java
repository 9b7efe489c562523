package kotlinx.coroutines.internal;

import app.coroutine.CoroutineContext;

/** A coroutine scope: its context. */
public class b_2 {
    public final CoroutineContext c;

    public b_2(CoroutineContext context) {
        this.c = context;
    }
}
