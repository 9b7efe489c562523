package app.packs;

/** One chunk of a slice and whether it is available. */
public final class PackChunk {
    public boolean available;

    public PackChunk(boolean available) {
        this.available = available;
    }
}
