package sqldb;

import androidx.room.RoomDatabase;

import i1.h_2;

import sqlite.SqlStatement;

/**
 * An update or delete of entities, as the data access code writes it: createQuery is its SQL,
 * bind binds one entity and handle runs it.
 */
public abstract class EntityUpdateAdapter extends e1.d_2 {
    public EntityUpdateAdapter(RoomDatabase database, int adapterKind) {
        super(database, adapterKind);
    }

    @Override
    public abstract String createQuery();

    public abstract void bind(SqlStatement statement, Object entity);

    @Override
    public final String n() {
        return createQuery();
    }

    @Override
    public final void x(h_2 statement, Object entity) {
        bind(statement, entity);
    }

    public final int handle(Object entity) {
        return y(entity);
    }
}
