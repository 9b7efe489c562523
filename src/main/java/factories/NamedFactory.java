package factories;

import components.RegisteredComponent;

/** The factory of a named component, wrapped so that its creation can be traced by name. */
public final class NamedFactory {
    public final int kind;
    public final RegisteredComponent component;
    public final String name;

    public NamedFactory(int kind, RegisteredComponent component, String name) {
        this.kind = kind;
        this.component = component;
        this.name = name;
    }
}
