package foreground;

/** Asks a worker for its foreground info. */
public final class ForegroundRunnable {
    public final futures.SettableResult future = new futures.SettableResult();
    public final androidx.work.ListenableWorker worker;

    public ForegroundRunnable(androidx.work.ListenableWorker worker) {
        this.worker = worker;
    }
}
