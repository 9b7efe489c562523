package common;

/** A web-mercator tile at one zoom level; rows grow southward. */
public final class TileCoordinate {
    public final int row;
    public final int column;

    public TileCoordinate(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
