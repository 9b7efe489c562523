package concurrent;

/** A future that can be cancelled. */
public class AsyncResult extends futures.SettableResult {
}
