/*
 * Promotes a pack from one version to another by renaming its version directory. It then queues
 * follow-up work on an executor, records the new version through the session store, resets the
 * pack's progress and reports the promotion. A missing source directory or a failed rename throws
 * PackException carrying the session id, and in that case none of the later steps run.
 */
package app.packs;

import java.io.File;
import java.util.concurrent.Executor;

import inject.CachingProvider;
import inject.LazyInstance;

/**
 * Moves a pack's files to the directory of its new version and updates its session and progress.
 */
public final class PackPromoter {

  public final PackFileStore fileStore;
  /**
   * Despite its name, this provider's instance is cast to PackStatusReporter at the end of
   * promotePack.
   */
  public final LazyInstance fileStoreProvider;

  public final SessionStore sessionStore;
  /**
   * Resolved through the caching provider on each promotion and cast to Executor.
   */
  public final LazyInstance executorProvider;
  public final PackProgressTracker progressTracker;

  public PackPromoter(
      PackFileStore fileStore,
      LazyInstance packFileStoreProvider,
      SessionStore sessionStateStore,
      LazyInstance executorProvider,
      PackProgressTracker progressTracker) {
    this.fileStore = fileStore;
    this.fileStoreProvider = packFileStoreProvider;
    this.sessionStore = sessionStateStore;
    this.executorProvider = executorProvider;
    this.progressTracker = progressTracker;
  }

  public void promotePack(PackPromotion promotion) {
    long timestamp = promotion.timestamp;
    File downloadPath = fileStore.packDirectory(promotion.packName, promotion.fromVersion, timestamp);
    if (!downloadPath.exists()) {
      throw new PackException(
          String.format(
              "Cannot find pack files to promote for pack %s at %s",
              promotion.packName, downloadPath.getAbsolutePath()),
          promotion.sessionId);
    }
    File destination = fileStore.packDirectory(promotion.packName, promotion.toVersion, timestamp);
    // Creates the destination path and its parents before the rename.
    destination.mkdirs();
    if (!downloadPath.renameTo(destination)) {
      throw new PackException(
          String.format(
              "Cannot promote pack %s from %s to %s",
              promotion.packName, downloadPath.getAbsolutePath(), destination.getAbsolutePath()),
          promotion.sessionId);
    }
    Executor executor = (Executor) ((CachingProvider) executorProvider).get();

    // The queued task is handed this promoter and the promotion.
    executor.execute(
        new androidx.appcompat.widget.j_2(
            this, promotion, 28));

    // The version updater gets the pack name, target version and the same timestamp used to build
    // both directory paths.
    sessionStore.execute(
        new SessionVersionUpdater(
            sessionStore, promotion.packName, promotion.toVersion, timestamp));
    // Progress for the pack is put back to 0.0 before the promotion is reported.
    progressTracker.registerPack(promotion.packName);
    ((PackStatusReporter) ((CachingProvider) fileStoreProvider).get())
        .reportPromoted(promotion.packName, promotion.sessionId);
  }
}
