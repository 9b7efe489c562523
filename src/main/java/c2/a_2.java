package c2;

/** The cancelled state of a future. */
public final class a_2 {
}
