/*
 * Builds one search result from a place-name JSON feature, taking its id, its formatted name, and
 * the municipality, position and category of its first placement. rankOf turns the category into a
 * rank. That rank orders search results and, in refresh, sets the zoom used when the result is
 * added to the map. Equality and hashing cover number, title, category and rank.
 */
package app.placename;

import app.search.SearchItem;

import com.google.android.gms.maps.model.LatLng;

import json.JsonObjectWrapper;

import java.util.Objects;

import logging.Log2;

import org.json.JSONArray;
import org.json.JSONException;

import se.cyrono.minkarta.MapsActivity;

import app.packs.FavoriteUtils;

public final class PlaceName extends SearchItem {
    public LatLng position;
    public String municipality;
    /**
     * 999 remains when there is no placement, which sorts such names after every ranked one.
     */
    public int categoryRank = 999;
    public String category = "";

    public PlaceName(JsonObjectWrapper wrapper) {
        try {
            type = 1;

            if (wrapper.getString("id") != null) {
                number = wrapper.getString("id");
            }

            if (wrapper.getString("namn") != null) {
                title = FavoriteUtils.formatName(wrapper.getString("namn"));
            }

            String response = wrapper.getString("placering");
            if (response != null) {
                // An empty placement array makes getJSONObject(0) throw, which leaves position,
                // municipality and category unset.
                JSONArray placements = new JSONArray(response);
                // Only the first placement is used
                Placement place = new Placement(placements.getJSONObject(0));

                municipality = place.municipality;
                // rankOf never returns more than 99, so whenever a placement is read the rank is
                // rankOf's value. For example, "Kyrka" gives 3.
                categoryRank = Math.min(categoryRank, rankOf(place.category)); // max 999
                position = place.position;
                category = place.category;
                subtitle = FavoriteUtils.formatName(category) + " | " + municipality;
            }
        } catch (JSONException ex) {
            // Parsing stops at the first failure; fields assigned before it keep their values.
            Log2.log(4, "Parsing ortnamn " + ex.getMessage());
        }
    }

    /**
     * Matching is exact but case-insensitive, so "tätort" gives 1. A null or unlisted category
     * gives 99.
     */
    public static int rankOf(String category) {
        if ("Tätort".equalsIgnoreCase(category)) {
            return 1;
        }
        if ("Bebyggelse".equalsIgnoreCase(category)) {
            return 2;
        }
        if ("Kyrka".equalsIgnoreCase(category)) {
            return 3;
        }
        if ("Trakt".equalsIgnoreCase(category)) {
            return 4;
        }
        if ("Natur- och terrängnamn".equalsIgnoreCase(category)) {
            return 5;
        }
        if ("Anläggning".equalsIgnoreCase(category)) {
            return 6;
        }
        if ("Naturvårdsområde".equalsIgnoreCase(category)) {
            return 7;
        }
        if ("Hav och sjö".equalsIgnoreCase(category)) {
            return 8;
        }
        if ("Vattendrag".equalsIgnoreCase(category)) {
            return 9;
        }
        if ("Vattendelsområde".equalsIgnoreCase(category)) {
            return 10;
        }
        if ("Sankmark".equalsIgnoreCase(category)) {
            return 11;
        }
        if ("Glaciär".equalsIgnoreCase(category)) {
            return 12;
        }
        if ("Fornlämning".equalsIgnoreCase(category)) {
            return 13;
        }

        return 99;
    }

    @Override
    public void refresh() {
        // Zoom level depends on the kind of place
        float zoom = 12;
        // For example, rank 3 (Kyrka) zooms to 16. Ranks 1, 5, 9 and 12, and the fallback ranks 99
        // and 999, all keep the default 12.
        switch (categoryRank) {
            case 2:
                zoom = 13;
                break;
            case 3:
            case 6:
            case 13:
                zoom = 16;
                break;
            case 4:
            case 7:
            case 8:
                zoom = 11;
                break;
            case 10:
            case 11:
                zoom = 14;
                break;
        }

        // The position is null when no placement was parsed.
        MapsActivity.instance.searchController.addSearchResult(title, municipality, position, zoom);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The exact class comparison means a subclass instance is never equal to a PlaceName.
        if ((obj == null) || (PlaceName.class != obj.getClass())) {
            return false;
        }

        PlaceName placename = (PlaceName) obj;
        return (this.categoryRank == placename.categoryRank)
                && this.number.equals(placename.number)
                && this.title.equals(placename.title)
                && this.category.equals(placename.category);
    }

    @Override
    public int hashCode() {
        // It uses the same four fields as equals, so equal objects hash alike.
        return Objects.hash(number, title, category, categoryRank);
    }
}
