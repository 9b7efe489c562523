package androidx.appcompat.widget;

import android.app.Application;

import x.f_2;

/**
 * Merged runnable: kind 1 hands the recreating token to the callbacks, kind 2 unregisters them,
 * kind 28 follows a pack promotion (nothing further to do here). e is the object it serves.
 */
public final class j_2 implements Runnable {
    public final Object e;
    public final Object f;
    public final int kind;

    public j_2(Object e, Object f, int kind) {
        this.e = e;
        this.f = f;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((f_2) e).token = f;
                return;
            case 2:
                ((Application) e).unregisterActivityLifecycleCallbacks((f_2) f);
                return;
            default:
        }
    }
}
