package components;

/** The type a component provides or depends on. */
public final class BindingKey {
    public final Class type;

    public BindingKey(Class type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
