/*
 * Collects a tag and the WorkSpecFields settings, and create turns them into a OneTimeWorkRequest
 * for the worker class. Each call to create builds a new request from the current state.
 */
package work;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;

/** Builds a one-time work request for a worker class with WorkManager's builder. */
public class RequestBuilder {
    public final Class<? extends ListenableWorker> workerClass;
    public final WorkSpecFields spec = new WorkSpecFields();
    private String tag;

    public RequestBuilder(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    public RequestBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    public OneTimeWorkRequest create() {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workerClass);
        if (tag != null) {
            builder.addTag(tag);
        }
        if (spec.input != null) {
            // Input may be an InputData, in which case its wrapped Data is used, and anything else
            // is cast to Data directly.
            builder.setInputData(spec.input instanceof InputData ? ((InputData) spec.input).data : (Data) spec.input);
        }
        if (spec.expedited) {
            // A quotaPolicy of 1 drops the request when expedited quota runs out, and any other
            // value runs it as ordinary work.
            builder.setExpedited(spec.quotaPolicy == 1 ? OutOfQuotaPolicy.DROP_WORK_REQUEST : OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
        }
        return builder.build();
    }
}
