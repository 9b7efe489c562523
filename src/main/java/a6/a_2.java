package a6;

/** A library version entry. */
public final class a_2 {
}
