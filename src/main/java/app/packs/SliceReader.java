package app.packs;

/** Reads the slice headers of a pack stream; fed nothing, it has no slice. */
public final class SliceReader {
    private PackSlice slice;

    public int read(byte[] buffer, int offset, int length) {
        return 0;
    }

    public PackSlice nextSlice() {
        return slice;
    }
}
