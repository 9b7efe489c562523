/*
 * A Room statement that keeps its dao and kind and deletes rows of dubbletter.
 */
package app.preference;

import androidx.room.RoomDatabase;

/**
 * Kind 1: empties the table of shared tiles.
 */
public final class v_2 extends i.d_2 {
    public final Object dao;
    public final int kind;

    public v_2(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Has no WHERE clause, so every row goes each time it runs.
        return "DELETE FROM dubbletter";
    }
}
