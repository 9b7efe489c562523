package u4;

/** Marker of the merged callback types. */
public interface z_2 {
}
