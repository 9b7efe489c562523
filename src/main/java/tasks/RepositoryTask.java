package tasks;

import java.util.concurrent.Callable;

import offline.dao.DownloadRepository;

/**
 * A database read off the UI thread: kind 1 finds the downloaded area with the given id, any other
 * kind lists all areas.
 */
public final class RepositoryTask implements Callable<Object> {
    public final DownloadRepository repository;
    public final int kind;
    public final String id;

    public RepositoryTask(DownloadRepository repository, int kind, String id) {
        this.repository = repository;
        this.kind = kind;
        this.id = id;
    }

    @Override
    public Object call() {
        return kind == 1 ? repository.areaDao.findById(id) : repository.getAreas();
    }
}
