package workipc;

/** The binder of a remote worker. */
public final class ListenableWorkerProxy implements ListenableWorkerService {
    public final android.os.IBinder remote;

    public ListenableWorkerProxy(android.os.IBinder remote) {
        this.remote = remote;
    }
}
