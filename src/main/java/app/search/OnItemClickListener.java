/*
 * Callback that receives the adapter position of a tapped search-result row, or -1.
 */
package app.search;

public interface OnItemClickListener {
    void onItemClick(int position);
}
