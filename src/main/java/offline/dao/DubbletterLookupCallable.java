/*
 * Looks up one dubbletter row by row, col and zoom on the calling thread and returns it as a
 * DuplicateTile, or null when nothing matches. The three values are bound in that order to the
 * query's three parameters. If several rows match, only the first is read. The cursor and the
 * query object are released in finally whether reading succeeds or throws.
 */
package offline.dao;

import android.database.Cursor;

import e1.c0_2;
import e1.z_2;

import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

public final class DubbletterLookupCallable implements Callable {
    public final DownloadRepository repository;
    public final int row;
    public final int col;
    public final int zoom;

    public DubbletterLookupCallable(DownloadRepository repository, int row, int col, int zoom) {
        this.repository = repository;
        this.row = row;
        this.col = col;
        this.zoom = zoom;
    }

    @Override
    public final Object call() {
        OfflineStore dao = this.repository.dubbletterDao;

        c0_2 statementQuery = c0_2.j("SELECT * FROM dubbletter WHERE `row` LIKE ? AND col LIKE ? AND zoom LIKE ?", 3);
        statementQuery.k(1, this.row);
        statementQuery.k(2, this.col);
        statementQuery.k(3, this.zoom);
        ((z_2) dao.transportContext).b();
        Cursor cursor = g5.b_2.q((z_2) dao.transportContext, statementQuery, false);

        try {
            // Each lookup throws if the result lacks that column; the finally block still releases
            // the cursor and query.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int rowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row");
            int colIndex = CursorUtil.getColumnIndexOrThrow(cursor, "col");
            int zoomIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zoom");
            int refCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number_references");

            DuplicateTile dublett = null;

            // False on an empty result, which leaves dublett null as the return value.
            if (cursor.moveToFirst()) {
                dublett = new DuplicateTile();
                dublett.id = cursor.getInt(idIndex);
                dublett.row = cursor.getInt(rowIndex);
                dublett.col = cursor.getInt(colIndex);
                dublett.zoom = cursor.getInt(zoomIndex);
                dublett.numberReferences = cursor.getInt(refCountIndex);
            }

            return dublett;
        } finally {
            cursor.close();
            statementQuery.l();
        }
    }
}
