package app.dispatch;

/** Runs when the action-mode animation ends. */
public final class DelayedRunnable extends android.animation.AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;

    public DelayedRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
