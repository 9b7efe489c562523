package tasks;

/** The source of a task's result. */
public final class ResultSource {
    public Object result;
    public Exception error;

    public void setResult(Object result) {
        this.result = result;
    }

    public void setException(Exception error) {
        this.error = error;
    }
}
