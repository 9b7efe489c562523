package di;

/** Makes an instance. */
public interface Factory {

    Object get();
}
