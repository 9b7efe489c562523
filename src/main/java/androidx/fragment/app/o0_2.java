package androidx.fragment.app;

import android.util.Log;

/** The fragment manager's logging switch. */
public final class o0_2 {

    public static boolean H(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
