package o2;

import java.util.concurrent.Executor;

/**
 * The transport's scheduler: b runs its tasks.
 */
public final class c_2 {
    public final Executor b;

    public c_2(Executor executor) {
        this.b = executor;
    }
}
