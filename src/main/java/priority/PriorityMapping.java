/*
 * Maps Priority values to fixed ints and back. Both tables are filled once in the static
 * initializer. The HashMap is written by hand, and the SparseArray is built from its entries, so
 * both hold the same three pairs: DEFAULT 0, VERY_LOW 1 and HIGHEST 2.
 */
package priority;

import android.util.SparseArray;


import levels.Priority;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    public static final SparseArray valueToPriority;
    public static final HashMap priorityToValue;

    static {
        valueToPriority = new SparseArray();
        priorityToValue = new HashMap();
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);

        for (Priority p : (Set<Priority>) priorityToValue.keySet()) {
            valueToPriority
                    .append((Integer) priorityToValue.get(p), p);
        }
    }

    public static int toValue(Priority priority) {
        Integer v = (Integer) priorityToValue.get(priority);
        if (v == null) {
            throw new IllegalStateException(
                    new StringBuilder("PriorityMapping is missing known Priority value ").append(priority).toString());
        }
        return v.intValue();
    }

    /**
     * Unknown ints throw IllegalArgumentException, while toValue throws IllegalStateException for
     * an unmapped Priority. For example, fromValue(2) gives HIGHEST and fromValue(3) throws.
     */
    public static Priority fromValue(int value) {
        Priority v = (Priority) valueToPriority.get(value);
        if (v == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return v;
    }
}
