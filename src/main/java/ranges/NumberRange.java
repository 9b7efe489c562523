/*
 * Both ends are stored unchecked, so first may exceed last.
 */
package ranges;

/** A closed range of ints. */
public final class NumberRange {
    public final int first;
    public final int last;

    public NumberRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    /**
     * First 3 and last 7 print as "3..7".
     */
    @Override
    public String toString() {
        return first + ".." + last;
    }
}
