package app.packs;

import java.util.HashMap;

public final class PackProgressTracker {

  /**
   * Keyed by pack name; registerPack writes it while holding this tracker's lock.
   */
  public final HashMap<String, Double> progress;

  public PackProgressTracker() {
    this.progress = new HashMap<>();
  }

  /** Sets the progress of the given pack to zero. */
  public synchronized void registerPack(String packName) {
    this.progress.put(packName, 0.0);
  }
}
