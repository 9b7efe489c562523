package functions;

/** A suspending block: its receiver and its continuation. */
public interface SuspendFunction {

    Object invoke(Object receiver, Object continuation);
}
