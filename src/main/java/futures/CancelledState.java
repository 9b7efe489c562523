package futures;

/** The state of a cancelled future. */
public final class CancelledState {
}
