package components;

/** A dependency on a key: kind 2 a set of providers; injection 0 a direct one. */
public final class Dependency {
    public final BindingKey key;
    public final int kind;
    public final int injection;

    public Dependency(BindingKey key, int kind, int injection) {
        this.key = key;
        this.kind = kind;
        this.injection = injection;
    }
}
