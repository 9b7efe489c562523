package inject;

/** An instance made on first use. */
public interface LazyInstance {

    Object get();
}
