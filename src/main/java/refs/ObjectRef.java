package refs;

/** A mutable reference. */
public final class ObjectRef {
    public Object element;
}
