/*
 * Builds one of three objects, chosen by kind, from three injected providers whose roles change
 * with kind. Kind 0 gives a ModuleManager, kind 1 a PackDownloader, and any other value a
 * PackStatusReporter chosen from the application's manifest metadata. For kind 0 and the default
 * branch, contextProvider is cast to ContextHolder. Kinds 0 and 1 build a new object on every get
 * call.
 */
package app.packs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import app.maputil.MapUtils;
import inject.CachingProvider;
import inject.InstanceProvider;
import inject.LazyInstance;
import support.PackHelper;

public final class ProviderFactory implements InstanceProvider {

  public final InstanceProvider contextProvider;
  public final InstanceProvider storeProvider;
  public final InstanceProvider handlerProvider;
  /**
   * Selects the branch in get; only 0 and 1 are matched explicitly, and every other value yields
   * the status reporter.
   */
  public final int kind;

  public ProviderFactory(
      InstanceProvider contextProvider,
      InstanceProvider storeProvider,
      InstanceProvider handlerProvider,
      int kind) {
    this.kind = kind;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public Object get() {
    switch (kind) {
      case 0:
        return new ModuleManager(
            ((ContextHolder) contextProvider).getContext(),
            (PackProgressTracker) storeProvider.get(),
            (PackDownloader) handlerProvider.get());
      case 1:
        // For kind 1 the first provider supplies a PackFileStore rather than a context.
        return new PackDownloader(
            (PackFileStore) contextProvider.get(),
            (PackConfig) storeProvider.get(),
            (PackHelper) handlerProvider.get());
      default:
        {
          Context applicationContext = ((ContextHolder) contextProvider).getContext();
          // Both reporter providers are wrapped, but only the chosen one is asked for an instance
          // below.
          LazyInstance reporter = CachingProvider.lazy(storeProvider);
          LazyInstance localTestingReporter = CachingProvider.lazy(handlerProvider);
          String localTestingDir = null;
          try {
            // Flag 128 is PackageManager.GET_META_DATA; without it the returned metaData bundle
            // would not be filled in.
            BaseBundle metaData =
                applicationContext
                    .getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), 128)
                    .metaData;
            if (metaData != null) {
              // Any non-null value under this key switches the choice to the local testing
              // reporter.
              localTestingDir = metaData.getString("local_testing_dir");
            }
          } catch (PackageManager.NameNotFoundException e) {
            // without application info the default reporter is used
          }
          // the local testing reporter is used only when a local testing dir is configured
          PackStatusReporter statusReporter =
              (PackStatusReporter)
                  (localTestingDir == null
                      ? ((CachingProvider) reporter).get()
                      : ((CachingProvider) localTestingReporter).get());
          // Checks the chosen reporter before it is handed out.
          MapUtils.checkProvidedNotNull(statusReporter);
          return statusReporter;
        }
    }
  }
}
