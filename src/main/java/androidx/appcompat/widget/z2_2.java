package androidx.appcompat.widget;

/** Handles a popup menu item click. */
public interface z2_2 {

    boolean onMenuItemClick(android.view.MenuItem item);
}
