package z5;

/** An event of the merged messaging code. */
public final class e_2 {
}
