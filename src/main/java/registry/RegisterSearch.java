/*
 * Runs the free-text property search. getUrl sends the user's query with a hit limit and filters
 * for current, live records, and parseResponse turns the JSON array into RegisterDesignation
 * items. Designations sharing area and tract are gathered under one key. Single members are
 * returned as they are, and larger groups are wrapped in a GroupedAddress, in the order that
 * MapUtils.sortAndCollectLists returns.
 */
package registry;

import android.net.Uri;

import app.address.GroupedAddress;

import app.maputil.MapUtils;

import app.search.HttpSearchTask;

import app.search.SearchItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import logging.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Söker efter fastigheter som matchar angiven söksträng */
public final class RegisterSearch extends HttpSearchTask {
    /** Största antal träffar att returnera vid fritextsökning */
    public static final Integer MAX_HITS = 7500;

    @Override
    public final Uri getUrl() {
        Uri url;
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority("api.cyrono.se");
        // appendQueryParameter encodes the raw query text, so spaces and Swedish letters in it
        // need no escaping here.
        url = builder
                .path("distribution/produkter/registerbeteckning/v5/referens/fritext")
                .appendQueryParameter("beteckning", query.query)
                .appendQueryParameter("maxHits", MAX_HITS.toString())
                .appendQueryParameter("status", "gällande")
                .appendQueryParameter("objektstatus", "levande")
                .build();
        return url;
    }

    @Override
    public final List parseResponse(String response) {
        List fastigheter = null;
        // An empty response skips parsing and yields an empty list.
        if(response.length() > 0) {
            try {
                JSONArray array = new JSONArray(response);
                fastigheter = new ArrayList<RegisterDesignation>();
                for(int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    // Only entries with a registerenhet id are kept, and the id is stored on the
                    // designation for refresh to use. A JSONException stops the loop but keeps the
                    // items already added.
                    if (jo.has("registerenhet")) {
                        RegisterDesignation rd = DesignationParser.parse(jo.getString("beteckning"));
                        rd.registerUnitId = jo.getString("registerenhet");
                        fastigheter.add(rd);
                    }
                }
            } catch (JSONException je) {
                Log2.log(4, "Parsing registerbeteckning " + je.getMessage());
            }
        }
        if (fastigheter == null)
            fastigheter = new ArrayList<SearchItem>();
        // resultCount holds the number of designations, counted before grouping.
        resultCount = fastigheter.size();
        /* Gruppera beteckningar med bl etc utanför */
        Map<String, List<SearchItem>> groups = new TreeMap<String, List<SearchItem>>();
        for (SearchItem si : (List<RegisterDesignation>)fastigheter) {
            RegisterDesignation rd = (RegisterDesignation)si;
            // The key is area and tract concatenated, with a null part written as "null". The keys
            // are held in a TreeMap, so they stay sorted as strings.
            String key = rd.area + rd.tract;
            if (groups.containsKey(key)) {
                groups.get(key).add(rd);
            } else {
                List<SearchItem> l = new ArrayList<SearchItem>();
                l.add(rd);
                groups.put(key, l);
            }
        }
        List<List<SearchItem>> sortedGroups = MapUtils.sortAndCollectLists(groups);
        List<SearchItem> items = new ArrayList<SearchItem>();
        for (List<SearchItem> l : sortedGroups) {
            // A group of one is added as the designation itself; two or more are copied into a
            // GroupedAddress built with 1.
            if (l.size() == 1)
                items.add(l.get(0));
            else {
                ArrayList<SearchItem> group = new ArrayList<SearchItem>();
                GroupedAddress addr;
                group.addAll(l);
                addr = new GroupedAddress(1, group);
                items.add(addr);

            }
        }
        return items;

    }
}
