package melsalor;

import app.search.SearchItem;

import java.util.Comparator;

/**
 * Sorts search items so that those whose title matches the query in the way set by mode come
 * first. Only -1, 0 or 1 is returned, so items equal in match keep their order under a stable sort
 * such as List.sort.
 */
public final class SearchResultComparator implements Comparator {

    /*
    Public variables
     */

    /**
     * The mode that defines how to compare.
     */
    public final int mode;

    /**
     * The search query that the search items are compared with.
     */
    public final String query;

    /*
    Public methods
     */

    public SearchResultComparator(String query, int mode) {
        this.mode = mode;
        this.query = query;
    }

    @Override // java.util.Comparator
    public int compare(Object lhs, Object rhs) {
        SearchItem lhsItem = (SearchItem)lhs;
        SearchItem rhsItem = (SearchItem)rhs;

        // Every mode goes to compareByMatch, which switches on mode again.
        switch (mode) {
            case 0: { // Title contains the query
                return compareByMatch(lhsItem, rhsItem);
            }

            case 1: { // Title equals the query, ignoring case
                return compareByMatch(lhsItem, rhsItem);
            }

            default: { // Title starts with the query
                return compareByMatch(lhsItem, rhsItem);
            }
        }
    }

    /**
     * Orders search items that match the query before those that don't.
     * @param lhsItem The left hand search item.
     * @param rhsItem The right hand search item.
     * @return -1 if only the left item matches, 1 if only the right item matches, else 0.
     */
    public final int compareByMatch(SearchItem lhsItem, SearchItem rhsItem) {
        // Modes 0 and the default lower-case the title but use the query as given, so the query
        // must already be lower case for these to match; mode 1 ignores case on both sides.
        // Example, default mode with query "sto": "Stockholm" sorts before "Malmö".
        String q = query;
        switch (mode) {
            case 0: { // Title contains the query
                // Both titles contain the query
                if ((lhsItem.title.toLowerCase().contains(q) && rhsItem.title.toLowerCase().contains(q))) {
                    return 0;
                }
                // Left contains query and not right
                if (lhsItem.title.toLowerCase().contains(q)) {
                    return -1;
                }
                // Right contains query and not left
                if (rhsItem.title.toLowerCase().contains(q)) {
                    return 1;
                }
                // Neither title contains the query.
                return 0;
            }

            case 1: { // Title equals the query, ignoring case
                // Both titles or none of them equal the query
                if ((lhsItem.title.equalsIgnoreCase(q) && rhsItem.title.equalsIgnoreCase(q))
                    || (!lhsItem.title.equalsIgnoreCase(q) && !rhsItem.title.equalsIgnoreCase(q))) {
                    return 0;
                }
                // Left equals the query while right does not
                if (lhsItem.title.equalsIgnoreCase(q)) {
                    return -1;
                }
                // Right equals the query while left does not
                if (rhsItem.title.equalsIgnoreCase(q)) {
                    return 1;
                }
                return 0;
            }

            default: { // Title starts with the query
                // Both titles or none of them begin with the query
                if ((lhsItem.title.toLowerCase().startsWith(q) && rhsItem.title.toLowerCase().startsWith(q))
                    || (!lhsItem.title.toLowerCase().startsWith(q) && !rhsItem.title.toLowerCase().startsWith(q))) {
                    return 0;
                }
                // Left begins with query and not right
                if (lhsItem.title.toLowerCase().startsWith(q)) {
                    return -1;
                }
                // Right begins with query and not left
                if (rhsItem.title.toLowerCase().startsWith(q)) {
                    return 1;
                }
                return 0;
            }
        }
    }
}
