package app.menu;

import android.view.MenuItem;

/** An item of a popup menu and the listener its click goes to. */
public final class MenuEntry {
    public final MenuItem item;
    public MenuItem.OnMenuItemClickListener clickListener;

    public MenuEntry(MenuItem item) {
        this.item = item;
    }
}
