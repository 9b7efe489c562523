/*
 * Inserts one DuplicateTile row into the dubbletter table: n gives the SQL and x binds the tile's
 * fields in the statement's column order. An id of 0 becomes NULL through nullif, so the database
 * assigns one, and INSERT OR ABORT makes a conflicting row fail the statement.
 */
package a2;

import androidx.room.RoomDatabase;

import i1.h_2;

import offline.dao.DuplicateTile;

/**
 * Kind 8: inserts a shared tile; a new row gets its id from the database.
 */
public final class b_2 extends e1.d_2 {
    public final Object dao;
    public final int kind;

    public b_2(Object dao, RoomDatabase database, int kind) {
        super(database, kind);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public String n() {
        return "INSERT OR ABORT INTO `dubbletter` (`id`,`row`,`col`,`zoom`,`number_references`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public void x(h_2 statement, Object entity) {
        DuplicateTile tile = (DuplicateTile) entity;
        statement.k(1, tile.id);
        statement.k(2, tile.row);
        statement.k(3, tile.col);
        statement.k(4, tile.zoom);
        statement.k(5, tile.numberReferences);
    }
}
