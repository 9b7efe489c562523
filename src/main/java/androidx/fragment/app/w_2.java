package androidx.fragment.app;

import android.os.RemoteException;

/**
 * An unchecked exception of the merged library code: a failed maps binder call, or (with an int)
 * a Kotlin when-expression that matched no branch.
 */
public final class w_2 extends RuntimeException {
    public w_2(RemoteException cause) {
        super(cause);
    }

    public w_2(int kind) {
        super("when-expression matched no branch");
    }
}
