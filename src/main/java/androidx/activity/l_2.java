package androidx.activity;

/** Holds a runnable to run once, in d. */
public final class l_2 {
    public Runnable d;

    public l_2(Runnable runnable) {
        this.d = runnable;
    }
}
