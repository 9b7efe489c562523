/*
 * Bundles a GreedyScheduler owner, a CallbackDispatcher named clock and a fresh empty HashMap of
 * pending entries. The constructor only stores its two arguments and creates the map.
 */
package scheduling;

import java.util.HashMap;

import androidx.work.Logger;
import androidx.work.impl.background.greedy.GreedyScheduler;

import app.signature.CallbackDispatcher;

public final class DelayedWorkTracker {

    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final GreedyScheduler owner;
    public final CallbackDispatcher clock;
    public final HashMap pending;

    public DelayedWorkTracker(GreedyScheduler owner, CallbackDispatcher clock) {
        this.owner = owner;
        this.clock = clock;
        this.pending = new HashMap<>();
    }
}
