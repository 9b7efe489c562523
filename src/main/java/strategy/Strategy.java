package strategy;

import jobs.AbstractCoroutineBase;

/** A strategy of the merged library code; resumes a continuation with a value. */
public interface Strategy {

    static void resumeCancellableWith(AbstractCoroutineBase continuation, Object value, Object onCancellation) {
        continuation.resumeWith(value);
    }
}
