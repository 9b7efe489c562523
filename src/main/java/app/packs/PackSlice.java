package app.packs;

/** One slice header read from a pack stream. */
public final class PackSlice {
    public boolean inline;
    public byte[] data = new byte[0];
    public int kind;
    public String path;
    public long size;
}
