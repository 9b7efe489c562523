package tiles;

/** Merged file action; kind 1 deletes the tile file. */
public final class TileAction implements java.util.function.Consumer {
    public final int kind;

    public TileAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object file) {
        ((java.io.File) file).delete();
    }
}
