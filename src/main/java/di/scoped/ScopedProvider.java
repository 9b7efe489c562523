/*
 * Caches the first result of a wrapped provider so every later get() returns that same object. It
 * uses double-checked locking on volatile fields, calls the delegate inside the lock, and then
 * drops the delegate once a value is stored.
 */
package di.scoped;

import javax.inject.Provider;

public final class ScopedProvider implements Provider {
    /**
     * A private sentinel is used rather than null, so a delegate that returns null still counts as
     * initialized and is not called again.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider delegate;
    public volatile Object value = UNINITIALIZED;

    public ScopedProvider(DelegateProvider delegate) {
        this.delegate = delegate;
    }

    public static Provider of(DelegateProvider factory) {
        // A provider that is already scoped is returned unchanged, so it is not wrapped twice.
        if ((Object) factory instanceof ScopedProvider) {
            return factory;
        } else {
            return new ScopedProvider(factory);
        }
    }

    @Override
    public final Object get() {
        Object result = this.value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.value;
                if (result == UNINITIALIZED) {
                    result = this.delegate.get();
                    // The delegate may have called get() on this provider again while still inside
                    // the lock, which is allowed because the lock is re-entrant. In that case a
                    // value is already stored, and it is accepted only if it is the same object as
                    // the one just produced.
                    Object current = this.value;
                    if (current != UNINITIALIZED) {
                        if (current != result) {
                            throw new IllegalStateException(
                                    "Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency."
                            );
                        }
                    }

                    this.value = result;
                    // The delegate is released once the value is stored, so it can be collected
                    // and is never invoked again.
                    this.delegate = null;
                }
            }
        }

        return result;
    }
}
