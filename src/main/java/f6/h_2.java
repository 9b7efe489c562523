package f6;

import java.util.Collection;

/** Collection helpers. */
public final class h_2 {

    /** The size to give a list made from the iterable. */
    public static int q0(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
