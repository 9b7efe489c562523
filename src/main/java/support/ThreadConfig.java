/*
 * Pairs a thread priority with a StrictMode thread policy, both fixed when the object is built.
 */
package support;

/** A thread's priority and strict-mode policy. */
public final class ThreadConfig {
    public final int priority;
    public final android.os.StrictMode.ThreadPolicy threadPolicy;

    public ThreadConfig(int priority, android.os.StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
