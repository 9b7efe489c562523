/*
 * Runs one write of a DownloadedArea through the repository's area DAO on whatever thread executes
 * it. The taskType given to the constructor picks the operation: 0 calls insertArea, 1 passes the
 * area to the DAO's insert adapter, and any other value passes it to the delete adapter. Adapter
 * branches make two calls on the database before the adapter call, one after it returns, and one
 * in finally.
 */
package offline.dao;

import e1.z_2;

public final class AreaWriteTask implements Runnable {
    public final int taskType;
    public final DownloadRepository owner;
    public final DownloadedArea area;

    public AreaWriteTask(DownloadRepository owner, DownloadedArea area, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.area = area;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                this.owner.areaDao.insertArea(this.area);
                return;
            case 1:
                DownloadDao dao = this.owner.areaDao;

                z_2 persistence = (z_2) dao.database;
                persistence.b();
                persistence.c();

                try {
                    ((e1.d_2) dao.insertAdapter).z(this.area);
                    persistence.p();
                    return;
                } finally {
                    // Runs whether or not the adapter throws, so the closing call always follows
                    // the two opening ones; the call after the adapter is skipped when it throws.
                    persistence.l();
                }
            default:
                DownloadDao dao2 = this.owner.areaDao;

                z_2 persistence2 = (z_2) dao2.database;
                persistence2.b();
                persistence2.c();

                try {
                    ((e1.d_2) dao2.deleteAdapter).y(this.area);
                    persistence2.p();
                } finally {
                    persistence2.l();
                }

        }
    }

}
