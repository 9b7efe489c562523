package app.random;

import j$.util.concurrent.ThreadLocalRandom;

import java.util.Random;

import app.util.Log2;
import random.source.RandomSource;

/**
 * Returns the calling thread's own ThreadLocalRandom, so the result should not be handed to other
 * threads.
 */
public final class RandomProvider extends RandomSource {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Log2.checkNotNull(current, "current()");
        return current;
    }
}
