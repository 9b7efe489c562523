package inject;

/** Provides an instance. */
public interface Provider {

    Object get();
}
