package messaging;

/** Computes a value. */
public interface ValueSupplier {

    Object compute() throws Exception;
}
