package k2;

/**
 * The transport runtime: its event clock (a), uptime clock (b) and scheduler (c).
 */
public final class q_2 implements p {
    public final Object a;
    public final Object b;
    public final Object c;

    public q_2(Object eventClock, Object uptimeClock, Object scheduler) {
        this.a = eventClock;
        this.b = uptimeClock;
        this.c = scheduler;
    }
}
