package scheduling;

import java.util.HashMap;

import logging.LogTag;

import app.signature.CallbackDispatcher;

public final class DelayedWorkTracker {

    public static final String TAG = LogTag.make("DelayedWorkTracker");
    public final WorkScheduler owner;
    public final CallbackDispatcher clock;
    public final HashMap pending;

    /**
     * Owner and clock are fixed at construction, and pending starts empty for each tracker.
     */
    public DelayedWorkTracker(WorkScheduler owner, CallbackDispatcher clock) {
        this.owner = owner;
        this.clock = clock;
        this.pending = new HashMap<>();
    }
}
