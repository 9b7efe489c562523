package v6;

import java.util.concurrent.CancellationException;

/** The cancellation of a job, with its message, cause and job. */
public final class g0_2 extends CancellationException {
    public final n0_2 job;

    public g0_2(String message, Throwable cause, n0_2 job) {
        super(message);
        initCause(cause);
        this.job = job;
    }
}
