/*
 * Keeps a MenuEntry for each item added to a popup's menu and routes clicks: the single listener
 * installed in the constructor finds the entry whose item is the clicked one, by identity, and
 * calls that entry's listener.
 */
package app.menu;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/** The menu of a popup; a click goes to the listener of the item's entry. */
public final class MenuContainer {
    public final PopupMenu popup;
    public final List<MenuEntry> entries = new ArrayList<>();

    public MenuContainer(PopupMenu popup) {
        this.popup = popup;
        popup.setOnMenuItemClickListener(item -> {
            for (MenuEntry entry : entries) {
                if (entry.item == item && entry.clickListener != null) {
                    return entry.clickListener.onMenuItemClick(item);
                }
            }
            // Items without an entry, or whose entry has no listener yet, report the click as not
            // handled.
            return false;
        });
    }

    public MenuEntry add(int titleRes) {
        return add(popup.getMenu().add(titleRes));
    }

    public MenuEntry add(CharSequence title) {
        return add(popup.getMenu().add(title));
    }

    private MenuEntry add(MenuItem item) {
        MenuEntry entry = new MenuEntry(item);
        entries.add(entry);
        return entry;
    }
}
