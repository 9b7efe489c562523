package components;

import java.util.Set;

/** A component: the types it provides, its dependencies and its type (0 a plain component). */
public final class ComponentBinding {
    public final Set providedTypes;
    public final Set dependencies;
    public final int type;

    public ComponentBinding(Set providedTypes, Set dependencies, int type) {
        this.providedTypes = providedTypes;
        this.dependencies = dependencies;
        this.type = type;
    }
}
