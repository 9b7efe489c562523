package e1;

import sqldb.SqlDatabase;

/**
 * The Room database under the names the generated data access code calls: b checks the thread,
 * c begins, p marks successful, and l or f ends a transaction.
 */
public abstract class z_2 extends SqlDatabase {
    public final void b() {
        assertNotMainThread();
    }

    public final void c() {
        beginTransaction();
    }

    public final void p() {
        setTransactionSuccessful();
    }

    public final void l() {
        endTransaction();
    }

    public final void f() {
        endTransaction();
    }
}
