package components;

import java.util.HashSet;

/** A component in the dependency graph, with its edges both ways. */
public final class BindingNode {
    public final ComponentBinding component;
    public final HashSet dependencies = new HashSet<>();
    public final HashSet dependents = new HashSet<>();

    public BindingNode(ComponentBinding component) {
        this.component = component;
    }
}
