/*
 * Holds the single version 1.8.20 as one packed int, so instances compare, hash and test equal by
 * that number alone, and toString gives the dotted form.
 */
package e6;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class a_2 implements Comparable {
    public static final a_2 d = new a_2();

    public final int c;

    public a_2() {
        boolean inRange = true;
        // Each component must fit in 0..255 to occupy its own 8-bit slot of the packed value. If
        // any does not, the constructor throws.
        boolean majorInRange = 1 <= new IntRange(0, 255).getLast();
        if (majorInRange &&
                (8 <= new IntRange(0, 255).getLast()) && (20 <= new IntRange(0, 255).getLast())) {
        } else {
            inRange = false;
        }
        if (inRange) {
            // 1.8.20 packed as (major << 16) + (minor << 8) + patch
            this.c = 67604;
            return;
        }
        throw new IllegalArgumentException("Version components are out of range: 1.8.20".toString());
    }

    @Override
    public int compareTo(Object obj) {
        a_2 other = (a_2) obj;
        Intrinsics.checkNotNullParameter(other, "other");
        // Every instance holds 67604, so this difference is always zero and cannot overflow.
        return this.c - other.c;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        a_2 other = obj instanceof a_2 ? (a_2) obj : null;
        if (other == null) {
            return false;
        }
        return this.c == other.c;
    }

    @Override
    public int hashCode() {
        return this.c;
    }

    @Override
    public String toString() {
        return "1.8.20";
    }
}
