/*
 * Wraps a RoomSQLiteQuery; acquire takes one from Room's shared pool, sized for argumentCount
 * bound arguments.
 */
package db;

/** A query with bound arguments. */
public class SqlQuery extends sqldb.SqlQuery {

    public SqlQuery(androidx.room.RoomSQLiteQuery query) {
        super(query);
    }

    public static SqlQuery acquire(String sql, int argumentCount) {
        return new SqlQuery(androidx.room.RoomSQLiteQuery.acquire(sql, argumentCount));
    }
}
