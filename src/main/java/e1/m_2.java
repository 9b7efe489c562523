package e1;

import java.io.Closeable;

/** Closes a database after use: the lock m, the pending flag g, the reset i and the closeable h. */
public final class m_2 {
    public final Object m = new Object();
    public boolean g;
    public final Resettable i;
    public Closeable h;

    public m_2(Resettable reset) {
        this.i = reset;
    }

    /** Reset run before the close. */
    public interface Resettable {

        void d();
    }
}
