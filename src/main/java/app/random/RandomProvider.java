/*
 * Supplies the calling thread's ThreadLocalRandom as its Random source.
 */
package app.random;

import java.util.concurrent.ThreadLocalRandom;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class RandomProvider extends random.source.RandomProvider {
    @Override
    public final Random getRandom() {
        // The instance belongs to the calling thread, so it should not be handed to other threads.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
