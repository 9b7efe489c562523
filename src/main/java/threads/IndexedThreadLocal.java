package threads;

import java.util.Random;

/**
 * A thread-local value; variant 1 holds one java.util.Random per thread.
 */
public final class IndexedThreadLocal extends ThreadLocal<Object> {
    public final int variant;

    public IndexedThreadLocal(int variant) {
        this.variant = variant;
    }

    @Override
    protected Object initialValue() {
        return variant == 1 ? new Random() : null;
    }
}
