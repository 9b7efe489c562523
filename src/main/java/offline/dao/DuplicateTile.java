/*
 * Describes one tile by row, column and zoom, plus a database id and a reference count. equals and
 * hashCode use only row, col and zoom, so objects with different ids or counts still compare equal
 * and collapse in hash sets. The static addTileFiles walks the pyramid below a tile and collects a
 * File for each tile it visits.
 */
package offline.dao;

import java.util.Objects;

import app.tiles.OfflineTileProvider;

import java.io.File;
import java.util.List;

public final class DuplicateTile {
    public int id;
    public int row;
    public int col;
    public int zoom;
    public int numberReferences;

    public DuplicateTile() {
    }

    public DuplicateTile(int rowValue, int colValue, int scale) {
        this.row = rowValue;
        this.col = colValue;
        this.zoom = scale;
    }

    /**
     * Builds a traversal of file entries for one tile, all of its child tiles, and their descendants.
     */
    public static void addTileFiles(int rowValue, int colValue, int scale, int dept, String path, List sourceList) {
        if (dept != 0) {
            int rowStart = rowValue * 2;
            int colStart = colValue * 2;
            int scaleValue = scale + 1;
            int deptValue = dept - 1;
            addTileFiles(rowStart, colStart, scaleValue, deptValue, path, sourceList);

            int rowStartLat = rowStart + 1;
            addTileFiles(rowStartLat, colStart, scaleValue, deptValue, path, sourceList);

            int rowStartCol = colStart + 1;
            addTileFiles(rowStart, rowStartCol, scaleValue, deptValue, path, sourceList);
            addTileFiles(rowStartLat, rowStartCol, scaleValue, deptValue, path, sourceList);

            sourceList.add(new File(OfflineTileProvider.tilePath(rowValue, colValue, scale, path)));
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object != null) {
                Class current = object.getClass();
                // Compares exact classes rather than using instanceof; with DuplicateTile final,
                // only DuplicateTile instances can be equal.
                if (DuplicateTile.class == current) {
                    DuplicateTile dublettObject = (DuplicateTile) object;
                    return this.row == dublettObject.row && this.col == dublettObject.col && this.zoom == dublettObject.zoom;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.row, this.col, this.zoom);
    }

}
