/*
 * Bundles several search items into one entry with a combined title. Kind 1 expects
 * RegisterDesignation items titled by MapUtils.formatAddress; any other kind expects Address items
 * shown as a range from first to last. The list must be non-empty and is stored as passed, not
 * copied.
 */
package app.address;

import app.maputil.MapUtils;
import app.search.SearchTask;

import registry.RegisterDesignation;

import java.util.ArrayList;
import java.util.List;

public final class GroupedAddress extends SearchTask
{
    public final List items;
    public final int kind;

    public GroupedAddress(int kind, ArrayList items)
    {
        super();

        this.kind = kind;

        if (this.kind != 1)
        {
            StringBuilder line = new StringBuilder();
            Address last = (Address)items.get(items.size() - 1);

            // A first line of formatName(area) + " 3" and a last address with placeNumber "11" and
            // letter "A" give that line + " - 11A", all uppercased.
            line.append(((Address)items.get(0)).formatLine());
            line.append(" - ");
            line.append(last.placeNumber.equals("ööö") ? "" : last.placeNumber);
            line.append(last.letter.equalsIgnoreCase("9") ? "" : last.letter);
            title = line.toString().toUpperCase();
            subtitle = ((Address)items.get(0)).subtitle;
            this.items = items;
        }
        else
        {
            title = MapUtils.formatAddress(items);
            subtitle = ((RegisterDesignation)items.get(0)).subtitle;
            this.items = items;
        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList loadItems()
    {
        // A fresh copy, so callers can change it without touching items.
        return new ArrayList<>(items);
    }
}
