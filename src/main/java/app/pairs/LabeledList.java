/*
 * Pairs a string label with a raw list, both fixed at construction.
 */
package app.pairs;

import java.util.List;

public final class LabeledList {
    public final String label;
    public final List items;

    public LabeledList(String str, List list) {
        this.label = str;
        this.items = list;
    }

}
