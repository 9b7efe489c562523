package i1;

import androidx.sqlite.db.SupportSQLiteStatement;

import sqlite.SqlStatement;

/**
 * A compiled statement under the names the generated code calls: k binds a long, t null, u a
 * string, and o runs an update or delete.
 */
public class h_2 extends SqlStatement {
    public h_2(SupportSQLiteStatement statement) {
        super(statement);
    }

    public void k(int index, long value) {
        bindLong(index, value);
    }

    public void t(int index) {
        bindNull(index);
    }

    public void u(String value, int index) {
        bindString(value, index);
    }

    public int o() {
        return statement.executeUpdateDelete();
    }
}
