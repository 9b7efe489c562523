package i;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import i1.h_2;

/**
 * A shared statement of the generated code: c acquires it for binding, r gives it back.
 */
public abstract class d_2 extends SharedSQLiteStatement {
    public d_2(RoomDatabase database) {
        super(database);
    }

    public final h_2 c() {
        return new h_2(acquire());
    }

    public final void r(h_2 statement) {
        release(statement.statement);
    }
}
