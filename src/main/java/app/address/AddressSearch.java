/*
 * Runs a free-text address lookup over HTTPS and turns the JSON array reply into search items.
 * Parsed addresses are grouped by area, municipality and municipality part, and each group is
 * ordered internally. Groups of one stay plain Address hits, while larger ones become a
 * GroupedAddress of kind 0. The final list is sorted by subtitle.
 */
package app.address;

import android.net.Uri;

import app.search.HttpSearchTask;
import app.search.SearchItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import logging.Log2;

import o.StringComparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddressSearch extends HttpSearchTask
{
    /**
     * Sent as the maxHits query parameter, capping how many hits are asked for.
     */
    public static final Integer MAX_HITS = 500;

    @Override
    public final Uri getUrl()
    {
        Uri.Builder url = new Uri.Builder();
        url.scheme("https");
        url.authority("api.maps.example");
        url.path("distribution/produkter/belagenhetsadress/v4.2/referens/fritext").
            appendQueryParameter("adress", query.query).
            appendQueryParameter("status", "Gällande").
            appendQueryParameter("maxHits", MAX_HITS.toString()).
            appendQueryParameter("splitAdress", "true");

        return url.build();
    }

    public final List parseResponse(String text)
    {
        List<Address> addresses = new ArrayList<>();

        try
        {
            // Any parse error ends the loop; addresses built before it are kept, and a reply that
            // is not a JSON array gives an empty list.
            final JSONArray a = new JSONArray(text);
            int i = 0;

            while (i < a.length())
            {
                JSONObject e = a.getJSONObject(i);
                addresses.add(new Address(e));
                i++;
            }
        }
        catch (JSONException e)
        {
            Log2.log(4, "Parsing adressreferens " + e.getMessage());
        }
        finally
        {
            // Set in finally so resultCount counts the ungrouped addresses even after a parse
            // error.
            resultCount = addresses.size();
        }

        SortComparator comparator = new SortComparator(0, new StringComparator());

        // The TreeMap orders groups by key; since Stream.sorted is stable, groups with equal
        // subtitles keep this key order after the final sort.
        Map<String, List<Address>> m = new TreeMap<>();

        // Group addresses sharing area, municipality and municipality part
        for (final Address address : addresses)
        {
            // Parts are joined without a separator, and a null municipality or part adds the text
            // "null" to the key.
            String key = address.area + address.municipality + address.part;

            if (m.containsKey(key))
            {
                m.get(key).add(address);
            }
            else
            {
                List list = new ArrayList<Address>();
                list.add(address);
                m.put(key, list);
            }
        }

        final List<List<Address>> sortedGroups = new ArrayList<>();
        final StringComparator stringComparator = new StringComparator();
        SortComparator byPlaceNumber = new SortComparator(1, stringComparator);
        SortComparator bySuffixNumber = new SortComparator(2, stringComparator);

        // Within a group, addresses are ordered by suffix, placeNumber, letter, subArea, then
        // suffixNumber. A missing letter ("9") sorts before "A" in natural String order.
        for (Collection<Address> a : m.values())
            sortedGroups.add(a.stream().
                sorted(Comparator.comparing((Function<Address, String>)a1 -> a1.suffix).
                    thenComparing(byPlaceNumber).
                    thenComparing((Function<Address, String>)a1 -> a1.letter).
                    thenComparing((Function<Address, String>)a1 -> a1.subArea).
                    thenComparing(bySuffixNumber)).
                collect(Collectors.toList()));

        List<SearchItem> items = new ArrayList<>();

        for (List<Address> collection : sortedGroups)
            if (collection.size() == 1)
                items.add(collection.get(0));
            else
                items.add(new GroupedAddress(0, new ArrayList<>(collection)));

        // Order 0 of SortComparator compares subtitles; a group's subtitle is that of its first
        // address.
        return items.stream().sorted(comparator).collect(Collectors.toList());
    }
}
