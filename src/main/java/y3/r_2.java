package y3;

/** A request of the merged code. */
public final class r_2 {
}
