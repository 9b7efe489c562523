/*
 * Runnable that asks the WorkManager held by the BackgroundWorkManager to cancel all work tagged
 * with name; every unfinished request carrying that tag is cancelled.
 */
package app.cancel;

import app.work.BackgroundWorkManager;

/** Cancels work: kind 1 all work tagged with the name. */
public final class WorkCancellation implements Runnable {
    public final BackgroundWorkManager workManager;
    public final String name;
    public final int kind;

    public WorkCancellation(BackgroundWorkManager workManager, String name, int kind) {
        this.workManager = workManager;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public void run() {
        workManager.workManager.cancelAllWorkByTag(name);
    }
}
