/*
 * Computes a value once on first request and then caches it. A lock on the object itself ensures
 * that concurrent callers run the initializer at most once between them.
 */
package e6;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class e_2 implements Serializable {
    public Function0 c;
    public volatile Object d;
    public final Object e;

    public e_2(Function0 initializer) {
        this.c = initializer;
        Object uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        this.d = uninitialized;
        this.e = this;
    }

    /**
     * The unlocked read returns an already cached value quickly, and the second read under the
     * lock picks up a value another thread stored in the meantime. If the initializer throws, d
     * stays uninitialized and c is kept, so the next call retries.
     */
    public Object a() {
        Object result;
        Object current = this.d;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (current != uninitialized) {
            return current;
        }
        synchronized (this.e) {
            result = this.d;
            if (result == uninitialized) {
                Function0 initializer = this.c;
                Intrinsics.checkNotNull(initializer);
                Object value = initializer.invoke();
                this.d = value;
                // Clearing the initializer drops the reference to it once the value is stored.
                this.c = null;
                result = value;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Checking d directly keeps toString from running the initializer.
        return this.d != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(a()) : "Lazy value not initialized yet.";
    }
}
