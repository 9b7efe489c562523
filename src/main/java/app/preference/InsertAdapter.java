/*
 * Inserts one downloaded area row: n supplies the 20-column INSERT OR ABORT, and x binds through
 * the area binder of EntityMutationAdapter, wrapped so that only indexes 1 to 20 reach the
 * statement. One binder thus serves both the update and this insert.
 */
package app.preference;

import androidx.room.RoomDatabase;

import i1.h_2;

import offline.dao.DownloadedArea;
import offline.dao.EntityMutationAdapter;

import sqldb.SqlDatabase;

/**
 * Kind 7: inserts a downloaded area, its 20 columns bound as the area update binds them.
 */
public final class InsertAdapter extends e1.d_2 {
    public final Object dao;
    public final int kind;
    private final EntityMutationAdapter columns;

    public InsertAdapter(Object dao, RoomDatabase database, int kind) {
        super(database, kind);
        this.dao = dao;
        this.kind = kind;
        // The database must be a SqlDatabase; any other RoomDatabase fails this cast when the
        // adapter is built.
        this.columns = new EntityMutationAdapter(dao, (SqlDatabase) database, 1);
    }

    @Override
    public String n() {
        // Placeholders follow the column list, so index 1 is id and index 20 is neLon; a row
        // breaking a constraint aborts the statement.
        return "INSERT OR ABORT INTO `downloaded_areas` (`id`,`name`,`size`,`actualSize`,`created`,`downLoading`,`downloaded`,"
                + "`paused`,`visibleOnMap`,`identifier`,`urlType`,`startLevel`,`number_levels`,`numberTilesAtTopLevel`,"
                + "`numberTilesAtTopLevelDownloadedSofar`,`timeToDownloadLatestTilePyramide`,`swLat`,`swLon`,`neLat`,`neLon`) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void x(h_2 statement, Object entity) {
        // The update's 21st value is its WHERE id, which an insert has no place for.
        columns.bindArea(new h_2(statement.statement) {
            @Override
            public void bindString(String value, int index) {
                // Index 20 still binds; 21 and above are dropped.
                if (index <= 20) {
                    super.bindString(value, index);
                }
            }

            @Override
            public void bindNull(int index) {
                // Null binds keep the same 20-index limit.
                if (index <= 20) {
                    super.bindNull(index);
                }
            }
        }, (DownloadedArea) entity);
    }
}
