/*
 * Runs submitted commands one at a time on a delegate executor. Each command is wrapped in a
 * TaskRunnable and queued; the wrapper calls scheduleNext in a finally block after its command,
 * which polls the next wrapper and hands it to the delegate. `active` holds the wrapper in flight,
 * and null means idle. Mode 0 wraps with kind 0; other modes null-check their arguments and wrap
 * with kind 7. Both paths share the same queue and lock.
 */
package app.dispatch;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import logging.Log2;

public final class SerialExecutor implements Executor {
    public final Object lock;
    public final ArrayDeque tasks;
    public final Executor delegate;
    public Runnable active;
    public final int mode;

    public SerialExecutor(Executor delegate, int mode) {
        this.mode = mode;
        if (mode != 1) {
            this.lock = new Object();
            this.tasks = new ArrayDeque();
            this.delegate = delegate;
            return;
        }
        // Only mode 1 rejects a null delegate up front; other modes store it unchecked.
        Log2.checkParameter(delegate, "executor");
        this.delegate = delegate;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.mode) {
            case 0:
                synchronized (this.lock) {
                    this.tasks.add(new TaskRunnable(this, 0, command));
                    // When a task is already active, its finally block will schedule this one, so
                    // only an idle executor starts the chain here.
                    if (this.active == null) {
                        this.scheduleNext();
                    }
                    return;
                }
            default:
                enqueue(command);
        }
    }

    public final void scheduleNext() {
        switch (this.mode) {
            case 0:
                synchronized (this.lock) {
                        // Polling an empty queue yields null, setting `active` to null so the next
                        // execute restarts the chain.
                        Runnable next = (Runnable) this.tasks.poll();
                        this.active = next;
                        if (next != null) {
                            this.delegate.execute(next);
                        }

                }
                return;
            default:
                runNext();
        }
    }

    private void enqueue(Runnable command) {
        // Non-zero modes reject a null command before it reaches the queue.
        Log2.checkParameter(command, "command");
        synchronized (this.lock) {
            this.tasks.offer(new TaskRunnable(this, command));
            if (this.active == null) {
                this.scheduleNext();
            }
        }
    }

    private final void runNext() {
        synchronized (this.lock) {
            Runnable next = (Runnable) this.tasks.poll();
            this.active = next;
            if (next != null) {
                this.delegate.execute(next);
            }

        }
    }
}
