package support;

/** A future's holder; state is read before it is set. */
public final class ReceiverConstants {
    public static int state;
    public volatile Object value;
}
