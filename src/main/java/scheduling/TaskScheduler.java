package scheduling;

/** Schedules and cancels network tasks. */
public interface TaskScheduler {

    boolean schedule(com.google.android.gms.gcm.OneoffTask task);

    boolean cancelTask(android.content.ComponentName component, String tag);
}
