package e1;

import androidx.room.RoomSQLiteQuery;

import sqldb.SqlQuery;

/**
 * A pooled Room query under the names the generated code calls: j acquires, k binds a long and
 * l releases.
 */
public final class c0_2 extends SqlQuery {
    public c0_2(RoomSQLiteQuery query) {
        super(query);
    }

    public static c0_2 j(String sql, int argumentCount) {
        return new c0_2(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    public void k(int index, long value) {
        bindLong(index, value);
    }

    public void l() {
        release();
    }
}
