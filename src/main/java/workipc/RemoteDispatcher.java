package workipc;

/** Sends a call to a remote worker. */
public interface RemoteDispatcher {

    void dispatch(ListenableWorkerService listener, RemoteCallback callback) throws android.os.RemoteException;
}
