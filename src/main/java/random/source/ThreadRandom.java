/*
 * Returns the Random that storage.get() yields, cast from Object; Kotlin's null check throws
 * NullPointerException if it yields null.
 */
package random.source;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

import threads.IndexedThreadLocal;

public final class ThreadRandom extends RandomProvider {
    public final IndexedThreadLocal storage = new IndexedThreadLocal(1);

    @Override
    public final Random getRandom() {
        Object obj = storage.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
