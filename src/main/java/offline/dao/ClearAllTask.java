/*
 * Runs two table-wide statements in turn: first the area DAO's deleteAllQuery, then the statement
 * held in the tile store's encoding field. Each block takes a prepared statement from its holder
 * with c, executes it between calls on the database, and in finally passes the prepared statement
 * back to the holder through r. The second block starts only if the first finishes without
 * throwing.
 */
package offline.dao;

import e1.z_2;

public final class ClearAllTask implements Runnable {
    public final DownloadRepository repository;

    public ClearAllTask(DownloadRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void run() {
        DownloadRepository repository = this.repository;
        DownloadDao useCase = repository.areaDao;

        z_2 localDatabase = (z_2) useCase.database;
        localDatabase.b();
        i.d_2 statement = (i.d_2) useCase.deleteAllQuery;
        i1.h_2 prepared = statement.c();
        localDatabase.c();

        try {
            prepared.o();
            localDatabase.p();
        } finally {
            localDatabase.f();
            statement.r(prepared);
        }

        OfflineStore useCase2 = repository.dubbletterDao;

        z_2 localDatabase2 = (z_2) useCase2.transportContext;
        localDatabase2.b();
        i.d_2 statement2 = (i.d_2) useCase2.encoding;
        i1.h_2 prepared2 = statement2.c();
        localDatabase2.c();

        try {
            prepared2.o();
            localDatabase2.p();

        } finally {
            // Releases this block's prepared statement even when execution fails, in the same
            // order as the first block.
            localDatabase2.f();
            statement2.r(prepared2);
        }

    }

}
