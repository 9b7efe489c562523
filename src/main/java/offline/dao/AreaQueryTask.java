/*
 * Runs one of two jobs, picked by kind, and exposes them through call() so the task can go to an
 * executor. Kind 0 maps every row of a prepared SqlQuery, run against the DownloadDao's database,
 * to a DownloadedArea; the query itself is released only in finalize. Other kinds take a free-text
 * SearchQuery from input and split it into place and municipality parts. They then run a contains
 * and a startsWith PlaceNameSearch for each resulting query on a thread pool and return the
 * merged, de-duplicated matches. The result field holds the DAO for kind 0 and the growing result
 * list otherwise.
 */
package offline.dao;

import android.database.Cursor;

import app.packs.FavoriteUtils;
import app.placename.PlaceNameSearch;
import app.search.SearchQuery;

import dbutil.DbUtil;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import sqldb.SqlDatabase;
import sqldb.SqlQuery;

/**
 * Kind 0 loads all downloaded areas for a query; any other kind runs a place name search.
 */
public final class AreaQueryTask implements Callable {

    /**
     * Fixed at construction: 0 from the DAO-and-query constructor, 1 from the no-argument one;
     * runQuery and finalize treat every nonzero value alike.
     */
    public final int kind;
    /**
     * Holds the SqlQuery for kind 0. For other kinds the caller must store a SearchQuery here
     * before calling, since that constructor leaves it null and runQuery casts it.
     */
    public Object input;
    /**
     * For kind 0 this is the DownloadDao whose database is queried. Otherwise it starts as an
     * empty list, gathers every search's results, and is then replaced by their de-duplicated
     * copy, which is also returned.
     */
    public Object result;

    public AreaQueryTask(DownloadDao downloadDao, SqlQuery query) {
        this.kind = 0;
        this.result = downloadDao;
        this.input = query;
    }

    public AreaQueryTask() {
        this.kind = 1;
        this.result = new ArrayList();
    }

    /**
     * Throws InterruptedException if waiting on the searches is interrupted, and
     * ExecutionException if any search failed; the kind 0 branch can instead throw from date
     * parsing.
     */
    public final List runQuery() throws InterruptedException, ExecutionException {
        switch (kind) {
            case 0:
                SqlDatabase roomDatabase = (SqlDatabase) ((DownloadDao) result).database;
                SqlQuery inputQuery = (SqlQuery) input;
                // The cursor is closed in the finally below, but the query stays acquired until
                // finalize releases it.
                Cursor cursor = DbUtil.query(roomDatabase, inputQuery, false);
                try {
                    // Column indices are looked up once before the loop, so each row is read by
                    // index only; these are the same columns that EntityMutationAdapter's full-row
                    // update writes.
                    int idColumn = FavoriteUtils.columnIndex(cursor, "id");
                    int nameColumn = FavoriteUtils.columnIndex(cursor, "name");
                    int sizeColumn = FavoriteUtils.columnIndex(cursor, "size");
                    int actualSizeColumn = FavoriteUtils.columnIndex(cursor, "actualSize");
                    int createdColumn = FavoriteUtils.columnIndex(cursor, "created");
                    int downLoadingColumn = FavoriteUtils.columnIndex(cursor, "downLoading");
                    int downloadedColumn = FavoriteUtils.columnIndex(cursor, "downloaded");
                    int pausedColumn = FavoriteUtils.columnIndex(cursor, "paused");
                    int visibleOnMapColumn = FavoriteUtils.columnIndex(cursor, "visibleOnMap");
                    int identifierColumn = FavoriteUtils.columnIndex(cursor, "identifier");
                    int urlTypeColumn = FavoriteUtils.columnIndex(cursor, "urlType");
                    int startLevelColumn = FavoriteUtils.columnIndex(cursor, "startLevel");
                    int numberLevelsColumn = FavoriteUtils.columnIndex(cursor, "number_levels");
                    int tilesAtTopLevelColumn = FavoriteUtils.columnIndex(cursor, "numberTilesAtTopLevel");
                    int tilesDownloadedSoFarColumn = FavoriteUtils.columnIndex(cursor, "numberTilesAtTopLevelDownloadedSofar");
                    int timeToDownloadColumn = FavoriteUtils.columnIndex(cursor, "timeToDownloadLatestTilePyramide");
                    int swLatColumn = FavoriteUtils.columnIndex(cursor, "swLat");
                    int swLonColumn = FavoriteUtils.columnIndex(cursor, "swLon");
                    int neLatColumn = FavoriteUtils.columnIndex(cursor, "neLat");
                    int neLonColumn = FavoriteUtils.columnIndex(cursor, "neLon");
                    // Pre-sized to the row count; a query with no rows returns an empty list, not
                    // null.
                    ArrayList areas = new ArrayList(cursor.getCount());

                    DownloadedArea area;
                    while (cursor.moveToNext()) {
                        area = new DownloadedArea();
                        String value;
                        // Text columns may hold NULL, so each is checked with isNull and mapped to
                        // a Java null.
                        if (cursor.isNull(idColumn)) {
                            value = null;
                        } else {
                            value = cursor.getString(idColumn);
                        }

                        area.areaId = value;
                        if (cursor.isNull(nameColumn)) {
                            value = null;
                        } else {
                            value = cursor.getString(nameColumn);
                        }

                        area.name = value;
                        area.size = cursor.getDouble(sizeColumn);
                        area.actualSize = cursor.getLong(actualSizeColumn);
                        if (cursor.isNull(createdColumn)) {
                            value = null;
                        } else {
                            value = cursor.getString(createdColumn);
                        }

                        // created is stored as text and parsed as an ISO local date-time, the form
                        // bindArea writes. Text in any other form throws DateTimeParseException
                        // out of runQuery, after the cursor is closed.
                        LocalDateTime datehandler = null;
                        if (value != null) {
                            datehandler = LocalDateTime.parse(value);
                        }

                        area.created = datehandler;
                        boolean flag;
                        // Flags are stored as integers: 1, or any other nonzero value such as -1,
                        // reads as true, and only 0 reads as false.
                        if (cursor.getInt(downLoadingColumn) != 0) {
                            flag = true;
                        } else {
                            flag = false;
                        }

                        area.downLoading = flag;
                        if (cursor.getInt(downloadedColumn) != 0) {
                            flag = true;
                        } else {
                            flag = false;
                        }

                        area.downloaded = flag;
                        if (cursor.getInt(pausedColumn) != 0) {
                            flag = true;
                        } else {
                            flag = false;
                        }

                        area.paused = flag;
                        if (cursor.getInt(visibleOnMapColumn) != 0) {
                            flag = true;
                        } else {
                            flag = false;
                        }

                        area.visibleOnMap = flag;
                        if (cursor.isNull(identifierColumn)) {
                            value = null;
                        } else {
                            value = cursor.getString(identifierColumn);
                        }

                        area.identifier = value;
                        if (cursor.isNull(urlTypeColumn)) {
                            value = null;
                        } else {
                            value = cursor.getString(urlTypeColumn);
                        }

                        area.urlType = value;
                        area.startLevel = cursor.getInt(startLevelColumn);
                        area.numberLevels = cursor.getInt(numberLevelsColumn);
                        area.numberTilesAtTopLevel = cursor.getInt(tilesAtTopLevelColumn);
                        int downloadedSoFar = cursor.getInt(tilesDownloadedSoFarColumn);
                        // This field is written under the DownloadedArea class lock, the same
                        // monitor findById uses for it.
                        synchronized (DownloadedArea.class) {
                            area.numberTilesAtTopLevelDownloadedSoFar = downloadedSoFar;
                        }

                        area.setTimeToDownloadLatestTilePyramide(cursor.getLong(timeToDownloadColumn));
                        area.swLat = cursor.getDouble(swLatColumn);
                        area.swLon = cursor.getDouble(swLonColumn);
                        area.neLat = cursor.getDouble(neLatColumn);
                        area.neLon = cursor.getDouble(neLonColumn);
                        areas.add(area);
                    }
                    return areas;
                } finally {
                    cursor.close();
                }

            default:
                // The shared result list is cleared first so a task run more than once returns
                // only the current search's matches.
                List searches = new ArrayList<>();
                ((List) result).clear();

                Map<String, String> municipalityCodes = SearchQuery.municipalityCodes;
                // Normalizes the text: lower case, trimmed, and each whitespace run collapsed to
                // one space, so "  Main   St " becomes "main st".
                String correctedQuery = ((SearchQuery) input).query.toLowerCase().trim().replaceAll("\\s+", " ");
                String[] tokens = SearchQuery.tokenize(correctedQuery);
                ArrayList<SearchQuery> queries = new ArrayList<>();
                ArrayList<String> foundCodes = new ArrayList<>();

                // A token counts as a municipality when municipalityCodes maps it to a non-null
                // code; a token appearing twice is recorded twice.
                for (String token : tokens) {
                    if (municipalityCodes.get(token) != null) {
                        foundCodes.add(token);
                    }
                }

                // With no municipality token, or with only one token even if it is a municipality,
                // the whole normalized text becomes the place and no municipality is set.
                if (foundCodes.size() == 0 || tokens.length == 1) {
                    SearchQuery standardQuery = new SearchQuery(correctedQuery);
                    standardQuery.place = correctedQuery;
                    queries.add(standardQuery);
                } else if (foundCodes.size() == 1) {
                    SearchQuery standardQuery = new SearchQuery(correctedQuery);

                    ArrayList<String> reducedTokens = new ArrayList<>();
                    for (String token : tokens) {
                        if (!municipalityCodes.containsKey(token)) {
                            reducedTokens.add(token);
                        }
                    }
                    // Joins the remaining tokens with single spaces and no trailing space; if none
                    // remain, place stays empty.
                    String place = "";
                    for (Iterator<String> iterator = reducedTokens.iterator(); iterator.hasNext(); ) {
                        place += iterator.next();
                        if (iterator.hasNext()) {
                            place += " ";
                        }
                    }
                    standardQuery.place = place;
                    standardQuery.municipality = foundCodes.get(0);
                    standardQuery.municipalityCode = municipalityCodes.get(foundCodes.get(0));
                    queries.add(standardQuery);
                } else {
                    // Two or more municipality tokens, including the same one repeated. Each gets
                    // one query per other token. These queries are identical, so distinct() keeps
                    // one. The municipality is removed as a whole word only, leaving single spaces.
                    for (String municipality : foundCodes) {
                        for (String token : tokens) {
                            if (!token.equalsIgnoreCase(municipality)) {
                                SearchQuery standardQuery = new SearchQuery(correctedQuery);
                                standardQuery.hasMunicipality = true;
                                standardQuery.municipalityCode = municipalityCodes.get(municipality);
                                standardQuery.municipality = municipality;
                                standardQuery.place = (" " + correctedQuery + " ").replace(" " + municipality + " ", " ").trim();
                                queries.add(standardQuery);
                            }
                        }
                    }
                    // Reached when every token equals a municipality ignoring case. For tokens m,
                    // m with m a key, foundCodes holds m twice and the inner loop skips both
                    // tokens each time. The first code alone then serves as the place.
                    if (queries.size() == 0) {
                        SearchQuery standardQuery = new SearchQuery(correctedQuery);
                        standardQuery.hasMunicipality = true;
                        standardQuery.municipalityCode = municipalityCodes.get(foundCodes.get(0));
                        standardQuery.municipality = foundCodes.get(0);
                        standardQuery.place = foundCodes.get(0);
                        queries.add(standardQuery);
                    }
                }
                // distinct() compares SearchQuery instances with their equals and hashCode and
                // keeps the first of each equal group, in order.
                List<SearchQuery> distinctQueries = queries.stream().distinct().collect(Collectors.toList());

                // Each query yields two searches, contains then startsWith, so two distinct
                // queries give four searches.
                for (SearchQuery distinctQuery : distinctQueries) {
                    PlaceNameSearch search = new PlaceNameSearch();
                    search.match = "contains";
                    search.query = distinctQuery;
                    searches.add(search);
                    search = new PlaceNameSearch();
                    search.match = "startsWith";
                    search.query = distinctQuery;
                    searches.add(search);
                }
                // invokeAll blocks until every search has finished, with at most ten running at
                // once. Its futures come back in the order of the searches list, and shutdown then
                // lets the pool threads end.
                ExecutorService executor = Executors.newFixedThreadPool(10);
                List futures = executor.invokeAll(searches);
                executor.shutdown();

                // Results are appended in search order. get() rethrows a search failure as
                // ExecutionException, leaving the results gathered so far in result.
                for (int i = 0; i < futures.size(); i++) {
                    ((List) result).addAll((Collection) ((Future) futures.get(i)).get());
                }
                List finalList = (List) result;
                // Drops matches returned more than once, keeping first occurrences; result now
                // refers to this new list.
                result = finalList.stream().distinct().collect(Collectors.toList());
                return (List) result;
        }
    }

    /**
     * Lets an ExecutorService run the task; any exception from runQuery reaches the caller through
     * its Future.
     */
    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        return runQuery();
    }

    /**
     * For kind 0 this releases the SqlQuery handed to the constructor once the task is finalized;
     * other kinds only run the inherited finalize.
     */
    @Override
    public final void finalize() throws Throwable {
        switch (kind) {
            case 0:
                ((SqlQuery) input).release();
                return;
            default:
                super.finalize();
        }
    }

}
