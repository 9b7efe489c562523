package components;

import java.util.List;

/** Thrown when components depend on each other in a cycle. */
public final class CyclicDependencyException extends RuntimeException {
    public final List components;

    public CyclicDependencyException(List components) {
        super("Dependency cycle detected: " + components);
        this.components = components;
    }
}
