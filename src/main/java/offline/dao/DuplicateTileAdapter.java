/*
 * Supplies SQL and parameter binding for changes to the dubbletter table, with kind choosing the
 * statement: 0 deletes the row with a given id, any other value rewrites every column of the row
 * with that id. n, x and bindEntity all switch on the same kind, so the parameters bound always
 * match the placeholders in the SQL that n returns.
 */
package offline.dao;

import e1.z_2;

import i1.h_2;

public final class DuplicateTileAdapter extends e1.d_2 {
    public final int kind;

    public DuplicateTileAdapter(z_2 persistence, int kindValue) {
        super(persistence, 0);
        this.kind = kindValue;
    }

    @Override
    public final String n() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `dubbletter` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `dubbletter` SET `id` = ?,`row` = ?,`col` = ?,`zoom` = ?,`number_references` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void x(h_2 statementWrapper, Object value) {
        switch (this.kind) {
            case 0:
                this.bindEntity(statementWrapper, (DuplicateTile) value);
                break;
            default:
                this.bindEntity(statementWrapper, (DuplicateTile) value);

        }
    }

    public final void bindEntity(h_2 statement, DuplicateTile dublett) {
        switch (this.kind) {
            case 0:
                statement.k(1, dublett.id);
                break;
            default:
                // id is bound both as the new value and as the WHERE key in position 6, so an
                // update never moves a row to another id.
                statement.k(1, dublett.id);
                statement.k(2, dublett.row);
                statement.k(3, dublett.col);
                statement.k(4, dublett.zoom);
                statement.k(5, dublett.numberReferences);
                statement.k(6, dublett.id);
        }

    }

}
