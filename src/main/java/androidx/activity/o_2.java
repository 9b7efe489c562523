/*
 * Runs the fully-drawn callback at most once: a locks the reporter, so concurrent calls see the
 * flag set by the first and return without running it again.
 */
package androidx.activity;

/** Reports that the activity has been drawn fully, once. */
public final class o_2 {
    public final Runnable onFullyDrawn;
    public boolean reported;

    public o_2(Runnable onFullyDrawn) {
        this.onFullyDrawn = onFullyDrawn;
    }

    public static void a(o_2 reporter) {
        synchronized (reporter) {
            if (!reporter.reported) {
                reporter.reported = true;
                reporter.onFullyDrawn.run();
            }
        }
    }
}
