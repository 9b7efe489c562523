package workrunner;

/** Runs one worker; resultFuture is its result. */
public final class WorkerRunner {
    public final futures.SettableResult resultFuture = new futures.SettableResult();
}
