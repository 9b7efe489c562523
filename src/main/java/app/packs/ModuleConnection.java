package app.packs;

import java.util.HashSet;
import java.util.Set;

/** The tasks running against the pack service. */
public final class ModuleConnection {
    public final Set<Object> tasks = new HashSet<>();

    public void finishTask(Object task) {
        tasks.remove(task);
    }
}
