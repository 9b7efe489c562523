/*
 * Per-session state of one pack; status and timestamp can change after creation, the rest is
 * fixed.
 */
package app.packs;

import java.util.List;

/** A pack's download state within a session. */
public final class PackState {
    public final String packName;
    public final long version;
    public int status;
    public final long totalBytes;
    public final List slices;
    public final String versionTag;
    /**
     * The constructor leaves this at 0 until SessionVersionUpdater writes it.
     */
    public long timestamp;

    public PackState(String packName, long version, int status, long totalBytes, List slices, String versionTag) {
        this.packName = packName;
        this.version = version;
        this.status = status;
        this.totalBytes = totalBytes;
        this.slices = slices;
        this.versionTag = versionTag;
    }
}
