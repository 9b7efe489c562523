/*
 * Holds one preference row, a key with a nullable Long value, with value-based equality so equal
 * rows compare and hash alike.
 */
package app.preference;

import logging.Log2;

public final class Preference {
    public final String key;
    public final Long value;

    public Preference(final String key, final Long value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof Preference)) return false;

        Preference preference = (Preference) other;
        // The key and value are compared with Log2.areEqual, in that order.
        if (!Log2.areEqual(this.key, preference.key)) return false;
        if (!Log2.areEqual(this.value, preference.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The key must be non-null here. A null value adds 0, so "a"/null hashes to "a".hashCode()
        // times 31.
        int result = this.key.hashCode();
        result = result * 31;
        Long value = this.value;
        result = result + (value == null ? 0 : value.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "Preference(key=" + this.key + ", value=" + this.value + ")";
    }
}
