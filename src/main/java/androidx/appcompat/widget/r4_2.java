package androidx.appcompat.widget;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The component container: the instances registered for each type. */
public final class r4_2 {
    public final Map<Class, Set> instances = new HashMap<>();

    public Set h(Class type) {
        Set set = instances.get(type);
        return set != null ? set : new HashSet();
    }
}
