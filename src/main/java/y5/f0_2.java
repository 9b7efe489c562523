package y5;

import android.content.Intent;

/** A messaging request: its intent a and the result b it completes. */
public final class f0_2 {
    public final Intent a;
    public final Completion b;

    public f0_2(Intent intent, Completion completion) {
        this.a = intent;
        this.b = completion;
    }

    /** Completes a request. */
    public interface Completion {

        void c(Object result);
    }
}
