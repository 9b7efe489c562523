package app.address;

import java.util.Comparator;

import app.search.SearchItem;
import app.search.SearchRunnable;

import o.StringComparator;

/**
 * @noinspection ComparatorNotSerializable
 */
public final class SortComparator implements Comparator<Object>
{
    public final Object sorter;

    // Switch value
    public final int order;

    public SortComparator(int order, Object sorter)
    {
        this.order = order;
        this.sorter = sorter;
    }

    public final int compare(Object item1, Object item2)
    {
        // Order 0 compares SearchItem subtitles, 1 Address placeNumber and 2 Address suffixNumber. Any
        // other value compares titles through a SearchRunnable's comparator, so sorter must match
        // the order given.
        switch (order)
        {
            case 0:
                return ((StringComparator)sorter).compareStrings
                    (((SearchItem)item1).subtitle, ((SearchItem)item2).subtitle);

            case 1:
                return ((StringComparator)sorter).compareStrings
                    (((Address)item1).placeNumber, ((Address)item2).placeNumber);

            case 2:
                return ((StringComparator)sorter).compareStrings
                    (((Address)item1).suffixNumber, ((Address)item2).suffixNumber);

            default:
                return ((SearchRunnable)sorter).stringComparator.compareStrings(((SearchItem)item1).title,
                    ((SearchItem)item2).title);
        }
    }
}
