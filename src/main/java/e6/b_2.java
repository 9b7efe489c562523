/*
 * Stores a pair of values in final fields. Two pairs are equal when both parts are equal, compared
 * part by part with null-safe equality, and a pair prints as (first, second).
 */
package e6;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class b_2 implements Serializable {
    public final Object c;
    public final Object d;

    public b_2(Object first, Object second) {
        this.c = first;
        this.d = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof b_2)) {
            return false;
        }
        b_2 other = (b_2) obj;
        if (!Intrinsics.areEqual(this.c, other.c) || !Intrinsics.areEqual(this.d, other.d)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object first = this.c;
        int secondHash = 0;
        // Computes 31 * hash(first) + hash(second), with null counting as 0. For example, a null
        // first part and a second part whose hash is 5 give 5.
        int hashCode = (first == null ? 0 : first.hashCode()) * 31;
        Object second = this.d;
        if (second != null) {
            secondHash = second.hashCode();
        }
        return hashCode + secondHash;
    }

    @Override
    public String toString() {
        return "(" + this.c + ", " + this.d + ")";
    }
}
