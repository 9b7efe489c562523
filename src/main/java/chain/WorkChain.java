package chain;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;

/** A chain of work: each next request starts when the ones before have finished. */
public final class WorkChain {
    public final WorkContinuation continuation;

    public WorkChain(WorkContinuation continuation) {
        this.continuation = continuation;
    }

    public WorkChain next(OneTimeWorkRequest request) {
        return new WorkChain(continuation.then(request));
    }

    public void submit() {
        continuation.enqueue();
    }
}
