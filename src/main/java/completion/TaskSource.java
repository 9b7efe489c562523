package completion;

/** Sets a task's result; task takes a failure. */
public final class TaskSource {
    public final tasks.ResultSource task = new tasks.ResultSource();

    public void setResult(Object result) {
        task.setResult(result);
    }
}
