/*
 * Adapts an Android Handler to the Executor interface so that commands run on one looper's thread.
 */
package executors;

/** Runs commands on a looper's thread. */
public final class HandlerExecutor implements java.util.concurrent.Executor {
    public final android.os.Handler handler;

    public HandlerExecutor(android.os.Handler handler) {
        this.handler = handler;
    }

    public static HandlerExecutor create(android.os.Looper looper) {
        return new HandlerExecutor(new android.os.Handler(looper));
    }

    @Override
    public void execute(Runnable command) {
        // Commands run in posting order; once the looper has quit, post returns false and the
        // command is not run.
        handler.post(command);
    }
}
