/*
 * Holds what callers may read about one piece of work, namely its UUID, state, output, tags,
 * progress, run attempt count and generation. Each is assigned once in the constructor and never
 * changed after that.
 */
package q1;

import java.util.UUID;

/** The public view of one piece of work. */
public final class y_2 {
    public final UUID id;
    public final Object state;
    public final Object output;
    public final Object tags;
    public final g_2 progress;
    public final Object runAttemptCount;
    public final Object generation;

    public y_2(UUID id, Object state, Object output, Object tags, g_2 progress, Object runAttemptCount, Object generation) {
        this.id = id;
        this.state = state;
        this.output = output;
        this.tags = tags;
        this.progress = progress;
        this.runAttemptCount = runAttemptCount;
        this.generation = generation;
    }
}
