package androidx.work.multiprocess;

import v6.n0_2;

/** A worker run in another process: its future l and job k. */
public class RemoteCoroutineWorker {
    public static int m;
    public WorkFuture l = new WorkFuture();
    public n0_2 k = new n0_2();

    /** A future: c holds its state. */
    public static final class WorkFuture {
        public Object c;
    }
}
