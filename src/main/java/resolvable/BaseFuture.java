package resolvable;

/** Completes future holders. */
public final class BaseFuture {
    public static final Object nullValue = new Object();
    public static final AtomicHelper atomicHelper = new AtomicHelper();

    public static void complete(support.ReceiverConstants holder) {
        synchronized (holder) {
            holder.notifyAll();
        }
    }

    /** Sets a holder's value only when it still has the one expected. */
    public static final class AtomicHelper {

        public boolean casValue(support.ReceiverConstants holder, Object expected, Object value) {
            synchronized (holder) {
                if (holder.value != expected) {
                    return false;
                }
                holder.value = value;
                return true;
            }
        }
    }
}
