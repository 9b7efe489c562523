package h2;

/**
 * The priority of a logged event.
 */
public enum c_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
