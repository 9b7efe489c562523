/*
 * Search item with a no-op refresh; HeightQuery returns it carrying the height text.
 */
package app.elevation;

import app.search.SearchItem;

public final class EmptyHeightResult extends SearchItem {
    @Override
    public final void refresh() {
    }
}
