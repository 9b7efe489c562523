/*
 * Wraps a Throwable as a failure value. Two wrappers are equal when their throwables are equal,
 * and a wrapper prints as Failure(exception).
 */
package e6;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class c_2 implements Serializable {

    public final Throwable c;

    public c_2(Throwable exception) {
        // Rejecting null here keeps hashCode, which calls c.hashCode(), from throwing.
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.c = exception;
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj instanceof c_2) && Intrinsics.areEqual(this.c, ((c_2) obj).c)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.c.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + this.c + ')';
    }
}
