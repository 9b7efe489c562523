package levels;

/**
 * The priorities of an event sent by the transport.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
