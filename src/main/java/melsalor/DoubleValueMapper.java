package melsalor;

import java.util.function.ToDoubleFunction;

public final class DoubleValueMapper implements ToDoubleFunction {

    /*
    Public variables
     */

    /**
     * A way of defining the method of mapping.
     */
    public final int mode;

    /*
    Public methods
     */

    public DoubleValueMapper(int mode) {
        this.mode = mode;
    }

    @Override // java.util.function.ToDoubleFunction
    public double applyAsDouble(Object t) {
        // Every mode unboxes t as a Double; any other type throws ClassCastException and null
        // throws NullPointerException.
        switch (mode) {
            case 0: return (double)t;
            case 1: return (double)t;
            case 2: return (double)t;
            default: return (double)t;
        }
    }
}
