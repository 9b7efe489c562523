package g5;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import dbutil.DbUtil;

/**
 * Runs a query of the generated data access code (q).
 */
public final class b_2 {
    private b_2() {}

    public static Cursor q(RoomDatabase database, SupportSQLiteQuery query, boolean maybeCopy) {
        return DbUtil.query(database, query, maybeCopy);
    }
}
