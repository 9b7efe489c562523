package wrappers;

/** Wraps a value to hand over a binder. */
public final class ValueWrapper {
    public final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }

    public static Object unwrap(ValueWrapper wrapper) {
        return wrapper.value;
    }
}
