/*
 * Wraps a RoomSQLiteQuery taken from Room's shared pool and forwards both the bindings and the
 * SupportSQLiteQuery methods to it, so Room can run it like any other query.
 */
package sqldb;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A pooled Room query with its arguments, bound as the data access code writes them (a string
 * value before its index).
 */
public class SqlQuery implements SupportSQLiteQuery {
    public final RoomSQLiteQuery query;

    public SqlQuery(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static SqlQuery acquire(String sql, int argumentCount) {
        return new SqlQuery(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    public void bindNull(int index) {
        query.bindNull(index);
    }

    /**
     * The value comes first and the index second, the reverse of Room's order, so bindString("x",
     * 1) binds parameter 1.
     */
    public void bindString(String value, int index) {
        query.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        query.bindLong(index, value);
    }

    /**
     * Call this once the query has run, because Room's release hands the object back to its pool
     * for a later acquire.
     */
    public void release() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}
