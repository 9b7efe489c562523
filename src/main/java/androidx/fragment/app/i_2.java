package androidx.fragment.app;

/** A fragment transition's info: c marks it complete. */
public class i_2 {
    public boolean completed;

    public void c() {
        completed = true;
    }
}
