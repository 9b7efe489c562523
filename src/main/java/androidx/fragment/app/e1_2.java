package androidx.fragment.app;

import android.os.Bundle;

/** A fragment's view lifecycle owner: h restores its saved view state. */
public final class e1_2 {
    public final Restorer h;

    public e1_2(Restorer restorer) {
        this.h = restorer;
    }

    /** Restores saved state from a bundle. */
    public interface Restorer {

        void b(Bundle bundle);
    }
}
