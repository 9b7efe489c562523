package workipc;

/** The callback of a remote worker call. */
public interface RemoteCallback extends android.os.IInterface {
}
