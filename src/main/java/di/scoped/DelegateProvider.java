package di.scoped;

import javax.inject.Provider;

/**
 * A provider that ScopedProvider can make scoped.
 */
public interface DelegateProvider extends Provider {
}
