/*
 * Holds one registered component's description in final fields set once by the constructor;
 * nothing here interprets them.
 */
package components;

import java.util.Set;

/** A registered component: its name, interfaces, dependencies, kind and factory. */
public final class RegisteredComponent {
    public final String name;
    public final Set interfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final Object factory;
    public final Set events;

    public RegisteredComponent(String name, Set interfaces, Set dependencies, int instantiation, int type, Object factory, Set events) {
        // The sets are stored as passed, not copied, so later changes to them show through.
        this.name = name;
        this.interfaces = interfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.events = events;
    }
}
