package trackers;

/** Tracks one constraint's state. */
public final class StateTracker {
    public Object currentState;
}
