/*
 * Builds a place-name search request from the inherited query and turns the response into
 * PlaceName results sorted for display. getUrl sends the name, the match mode, a hit cap and an
 * optional municipality code. parseResponse parses the body, sorts the names and records how many
 * there are.
 */
package app.placename;

import android.net.Uri;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import logging.Log2;

import app.search.HttpSearchTask;

public final class PlaceNameSearch extends HttpSearchTask {
    /**
     * Sent as the maxHits parameter, it caps the service's answer at 400 names.
     */
    public final static Integer maxHits = 400;
    /** How the name matches: "contains" or "startsWith". */
    public String match;

    @Override
    public final Uri getUrl() {
        Uri.Builder builder = new Uri.Builder();

        builder.scheme("https");
        builder.authority("api.geodata.example");
        builder.path("distribution/produkter/ortnamn/v2.1/kriterier");
        builder.appendQueryParameter("namn", query.place)
                .appendQueryParameter("match", (String) match)
                .appendQueryParameter("maxHits", maxHits.toString());

        if (query.hasMunicipality) {
            builder.appendQueryParameter("kommunkod", query.municipalityCode);
        }
        return builder.build();
    }

    @Override
    public final List parseResponse(String response) {
        // Results sort by ascending rank, so a Tätort (1) precedes a Kyrka (3). Equal ranks fall
        // back to the category string, then the title, both in case-sensitive String order.
        List list = (List) Log2.parsePlaceNames(response).stream()
                .sorted(Comparator.comparing((PlaceName placeName) -> placeName.categoryRank)
                        .thenComparing(placeName -> placeName.category)
                        .thenComparing(placeName -> placeName.title))
                .collect(Collectors.toList());

        // Sorting keeps every element, so the count equals the number of names parsed.
        resultCount = list.size();

        return list;
    }
}
