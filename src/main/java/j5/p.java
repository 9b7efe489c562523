/*
 * Calls its supplier on the first get and keeps the result.
 */
package j5;

/** A lazily made value. */
public final class p {
    private final java.util.function.Supplier supplier;
    private Object value;

    public p(java.util.function.Supplier supplier) {
        this.supplier = supplier;
    }

    public synchronized Object get() {
        // A null result is not kept, so the supplier runs again on the next call.
        if (value == null) {
            value = supplier.get();
        }
        return value;
    }
}
