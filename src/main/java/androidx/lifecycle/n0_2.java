package androidx.lifecycle;

import app.functions.UnaryFunction;

/** The safe cast of a polymorphic context key: the element if it is of the given class, else null. */
public final class n0_2 implements UnaryFunction {
    public final Class type;

    public n0_2(Class type) {
        this.type = type;
    }

    @Override
    public Object invoke(Object value) {
        return type.isInstance(value) ? value : null;
    }
}
