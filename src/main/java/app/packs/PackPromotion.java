/*
 * Holds one promotion request: the pack name and session id from PackTask, plus the source
 * version, target version and the timestamp used to locate pack directories.
 */
package app.packs;

public final class PackPromotion extends PackTask {

  public final int fromVersion;

  public final int toVersion;

  public final long timestamp;

  public PackPromotion(int sessionId, String packName, int fromVersion, int toVersion, long timestamp) {
    super(packName, sessionId);
    this.fromVersion = fromVersion;
    this.toVersion = toVersion;
    this.timestamp = timestamp;
  }
}
