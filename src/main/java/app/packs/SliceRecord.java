/*
 * Holds one slice's id, hash, size, chunk list and format codes exactly as given.
 */
package app.packs;

import java.util.List;

/** One slice of a pack: id, hash, size, chunks and formats. */
public final class SliceRecord {
    public final String sliceId;
    public final String hash;
    public final long size;
    /**
     * The list passed in is kept by reference, so later changes to it show here.
     */
    public final List chunks;
    public final int compressionFormat;
    public final int patchFormat;

    public SliceRecord(String sliceId, String hash, long size, List chunks, int compressionFormat, int patchFormat) {
        this.sliceId = sliceId;
        this.hash = hash;
        this.size = size;
        this.chunks = chunks;
        this.compressionFormat = compressionFormat;
        this.patchFormat = patchFormat;
    }
}
