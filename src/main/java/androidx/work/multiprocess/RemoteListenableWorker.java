package androidx.work.multiprocess;

/** A worker run in another process; g holds its parameters. */
public class RemoteListenableWorker {
    public Object g;
}
