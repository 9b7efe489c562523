package callbacks;

/** A callback of the merged library code. */
public interface Callback {
}
