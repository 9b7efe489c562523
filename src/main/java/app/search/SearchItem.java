/*
 * Common fields of a search-result row and an abstract refresh hook.
 */
package app.search;

public abstract class SearchItem {
    public java.lang.String title;
    public java.lang.String subtitle;
    public java.lang.String number = "";
    public int type;

    public abstract void refresh();
}
