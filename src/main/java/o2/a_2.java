package o2;

/**
 * The task that hands one event to its backend.
 */
public final class a_2 implements Runnable {
    public final c_2 scheduler;
    public final Object context;
    public final Object callback;
    public final Object event;
    public final int kind;

    public a_2(c_2 scheduler, Object context, Object callback, Object event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.callback = callback;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        // No backend is reachable from here.
    }
}
