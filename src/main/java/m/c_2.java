package m;

import java.util.HashSet;

/**
 * A small set.
 */
public final class c_2 extends HashSet<Object> {
}
