package androidx.fragment.app;

/** A fragment operation. */
public class i1_2 {
}
