/*
 * Wraps one WorkManager so that callers start chains of one-time requests through it. of() fetches
 * the context's WorkManager instance, and startWith() passes the continuation from beginWith to a
 * new WorkChain.
 */
package workmanager;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import chain.WorkChain;

import java.util.List;

/** The app's WorkManager. */
public final class WorkQueue {
    public final WorkManager workManager;

    public WorkQueue(WorkManager workManager) {
        this.workManager = workManager;
    }

    public static WorkQueue of(Context context) {
        return new WorkQueue(WorkManager.getInstance(context));
    }

    public WorkChain startWith(List<OneTimeWorkRequest> requests) {
        return new WorkChain(workManager.beginWith(requests));
    }
}
