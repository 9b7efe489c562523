package e6;

import androidx.fragment.app.q0_2;
import androidx.lifecycle.o0_2;

import java.io.Serializable;

import k5.h_2;

public final class e_2 implements Serializable {
    public n6.a_2 c;
    public volatile Object d;
    public final Object e;

    public e_2(o0_2 initializer) {
        this.c = initializer;
        Object uninitialized = q0_2.f;
        this.d = uninitialized;
        this.e = this;
    }

    /**
     * The volatile fast path skips the lock once set; the second read under the lock keeps the
     * initializer from running twice.
     */
    public Object a() {
        Object result;
        Object current = this.d;
        q0_2 uninitialized = q0_2.f;
        if (current != uninitialized) {
            return current;
        }
        synchronized (this.e) {
            result = this.d;
            if (result == uninitialized) {
                n6.a_2 initializer = this.c;
                h_2.c(initializer);
                Object value = initializer.a();
                this.d = value;
                // Dropping the initializer lets it be collected once the value is stored.
                this.c = null;
                result = value;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Tests the marker first so toString never runs the initializer.
        return this.d != q0_2.f ? String.valueOf(a()) : "Lazy value not initialized yet.";
    }
}
