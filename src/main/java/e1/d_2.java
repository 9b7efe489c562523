package e1;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import i1.h_2;

/**
 * An entity statement of the generated code: n is its SQL, x binds an entity, z runs it as an
 * insert and y as an update or delete.
 */
public abstract class d_2 extends i.d_2 {
    public final int adapterKind;

    public d_2(RoomDatabase database, int adapterKind) {
        super(database);
        this.adapterKind = adapterKind;
    }

    public abstract String n();

    public abstract void x(h_2 statement, Object entity);

    @Override
    protected String createQuery() {
        return n();
    }

    public final long z(Object entity) {
        h_2 statement = c();
        try {
            x(statement, entity);
            return statement.statement.executeInsert();
        } finally {
            r(statement);
        }
    }

    public final int y(Object entity) {
        h_2 statement = c();
        try {
            x(statement, entity);
            return statement.o();
        } finally {
            r(statement);
        }
    }
}
