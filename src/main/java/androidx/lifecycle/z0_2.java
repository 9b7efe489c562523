package androidx.lifecycle;

/** An owner of view models. */
public interface z0_2 {
}
