package tasks;

/** Continues after a task. */
public interface TaskContinuation {

    Object unwrapResult(PendingTask task);
}
