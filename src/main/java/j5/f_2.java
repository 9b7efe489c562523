package j5;

/** Marker of the merged callback types. */
public interface f_2 {
}
