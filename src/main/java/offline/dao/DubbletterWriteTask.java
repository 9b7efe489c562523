/*
 * Applies one change to a DuplicateTile through the repository's tile store. The store keeps one
 * adapter per operation in separate fields, and taskType picks which of them receives the tile.
 * Each branch makes two calls on the database before the adapter call, one after it returns, and
 * one in finally, so the closing call also runs when the adapter throws.
 */
package offline.dao;

import e1.z_2;

public final class DubbletterWriteTask implements Runnable {
    public final int taskType;
    public final DownloadRepository repository;
    public final DuplicateTile dubbletter;

    public DubbletterWriteTask(DownloadRepository repository, DuplicateTile dubbletter, int taskType) {
        this.taskType = taskType;
        this.repository = repository;
        this.dubbletter = dubbletter;
    }

    /**
     * 0 inserts the tile reference, 1 updates it, otherwise it is deleted.
     */
    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                OfflineStore offlineStore = this.repository.dubbletterDao;

                z_2 persistence = (z_2) offlineStore.transportContext;
                persistence.b();
                persistence.c();

                try {
                    ((e1.d_2) offlineStore.transportName).z(this.dubbletter);
                    persistence.p();
                    return;
                } finally {
                    persistence.l();
                }
            case 1:
                OfflineStore dubbletterDao = this.repository.dubbletterDao;

                z_2 persistence2 = ((z_2) dubbletterDao.transportContext);
                persistence2.b();
                persistence2.c();

                try {
                    ((e1.d_2) dubbletterDao.transformer).y(this.dubbletter);
                    persistence2.p();
                    return;
                } finally {
                    persistence2.l();
                }
            default:
                OfflineStore offlineStore2 = this.repository.dubbletterDao;

                z_2 persistence3 = (z_2) offlineStore2.transportContext;
                persistence3.b();
                persistence3.c();

                try {
                    ((e1.d_2) offlineStore2.event).y(this.dubbletter);
                    persistence3.p();
                } finally {
                    persistence3.l();
                }
        }
    }

}
