package work;

import androidx.work.ListenableWorker;

/** A builder of a request that runs once. */
public final class SingleRequestBuilder extends RequestBuilder {

    public SingleRequestBuilder(Class<? extends ListenableWorker> workerClass) {
        super(workerClass);
    }
}
