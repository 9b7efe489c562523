package v6;

/** A job: i cancels it with a cause. */
public class n0_2 {
    public Object cancelCause;

    public void i(Object cause) {
        cancelCause = cause;
    }
}
