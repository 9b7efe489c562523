/*
 * Wraps an InstanceProvider so that it is asked at most once; every later get returns the kept
 * instance.
 */
package inject;

import support.CachedValue;

/** Asks its provider once and keeps the instance. */
public final class CachingProvider extends CachedValue implements LazyInstance, InstanceProvider {
    private InstanceProvider provider;
    private Object instance;

    public CachingProvider(InstanceProvider provider) {
        this.provider = provider;
    }

    public static LazyInstance lazy(InstanceProvider provider) {
        // An existing CachingProvider is returned as it is, so wrapping twice never nests caches.
        return provider instanceof CachingProvider ? (CachingProvider) provider : new CachingProvider(provider);
    }

    @Override
    public synchronized Object get() {
        if (provider != null) {
            instance = provider.get();
            // Clearing the provider marks the instance as made, even when the provider returned
            // null.
            provider = null;
        }
        return instance;
    }
}
