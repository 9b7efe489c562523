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

        // Every kind except 1 treats items as Address; kind 1 treats them as RegisterDesignation.
        if (this.kind != 1)
        {
            StringBuilder l = new StringBuilder();
            // The title spans the first to the last item, e.g. "X 2" and a last item with "8" and
            // "B" give "X 2 - 8B". items must not be empty.
            Address l2 = (Address)items.get(items.size() - 1);

            l.append(((Address)items.get(0)).formatLine());
            l.append(" - ");
            l.append(l2.number2.equals("ööö") ? "" : l2.number2);
            l.append(l2.letter.equalsIgnoreCase("9") ? "" : l2.letter);
            title = l.toString().toUpperCase();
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
        int k = kind;
        List l = items;

        // Both branches return a fresh copy, so callers can change it without touching items.
        if (k == 0)
            return new ArrayList<>(l);
        else
            return new ArrayList<>(l);
    }
}
