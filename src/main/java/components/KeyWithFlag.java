/*
 * A map key that pairs a BindingKey with a set flag; equals and hashCode both use the two fields.
 */
package components;

import java.util.Objects;

/** A key and whether it is a set binding. */
public final class KeyWithFlag {
    public final BindingKey key;
    public final boolean isSet;

    public KeyWithFlag(BindingKey key, boolean isSet) {
        this.key = key;
        this.isSet = isSet;
    }

    /**
     * BindingKey has no equals of its own, so two keys match only when they are the same object.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof KeyWithFlag && ((KeyWithFlag) other).key.equals(key) && ((KeyWithFlag) other).isSet == isSet;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, isSet);
    }
}
