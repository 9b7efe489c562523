package futures;

/** A future set by hand; value holds its state. */
public class SettableResult {
    public volatile Object value;

    public boolean set(Object result) {
        if (value != null) {
            return false;
        }
        value = result;
        return true;
    }

    public boolean setFuture(Object future) {
        return set(future);
    }

    public boolean cancel(boolean interrupt) {
        return set(new CancelledState());
    }
}
