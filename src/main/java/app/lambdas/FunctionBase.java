package app.lambdas;

/** Base of the lambda classes; holds the number of arguments. */
public abstract class FunctionBase {
    public final int arity;

    public FunctionBase(int arity) {
        this.arity = arity;
    }
}
