package app.work;

import android.content.Context;

import androidx.work.WorkManager;

/** The app's WorkManager and the executor its tasks run on. */
public final class BackgroundWorkManager {
    public final WorkManager workManager;
    public final TaskExecutor taskExecutor = Runnable::run;

    public BackgroundWorkManager(WorkManager workManager) {
        this.workManager = workManager;
    }

    public static BackgroundWorkManager getInstance(Context context) {
        return new BackgroundWorkManager(WorkManager.getInstance(context));
    }

    /** Runs a task of the work manager. */
    public interface TaskExecutor {

        void runTask(Runnable task);
    }
}
