package k2;

/**
 * The transport that event logging sends through.
 */
public interface p {
}
