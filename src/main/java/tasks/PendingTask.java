/*
 * Holds a task that has already finished, with its success flag and result read through Task-style
 * getters.
 */
package tasks;

/** A finished task: whether it succeeded and its result. */
public final class PendingTask {
    public final boolean successful;
    public final Object result;

    public PendingTask(boolean successful, Object result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Returns the result as stored, whether or not the task succeeded.
     */
    public Object getResult() {
        return result;
    }

    public PendingTask continueWithTask(java.util.concurrent.Executor executor, Object continuation) {
        return this;
    }
}
