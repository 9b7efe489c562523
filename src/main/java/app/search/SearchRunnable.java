package app.search;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;
import app.address.AddressSearch;
import app.address.SortComparator;
import melsalor.SearchResultComparator;
import logging.Log2;
import tallafen.SearchResultDialogFragment;
import offline.dao.AreaQueryTask;
import registry.RegisterSearch;
import ui.UiTask;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.util.List;
import java.util.concurrent.Future;

import se.cyrono.minkarta.MapsActivity;

/**
 * Runs all searches for a query and shows the combined results.
 */
public final class SearchRunnable implements java.lang.Runnable {

    public final AreaQueryTask placeNameSearch = new AreaQueryTask();
    public final RegisterSearch designationSearch = new RegisterSearch();
    public final AddressSearch addressSearch = new AddressSearch();

    public final java.util.ArrayList results = new java.util.ArrayList();
    public final o.StringComparator stringComparator = new o.StringComparator();
    public SearchQuery query;
    public final SortComparator comparator = new SortComparator(3, this);
    public int resultCount;

    @Override
    public void run() {
        java.util.List futures;
        java.util.List placeNameItems;
        java.util.List designationItems;
        java.util.List addressItems;
        java.util.ArrayList tasks = new java.util.ArrayList();

        MapsActivity mapsActivity = MapsActivity.instance;
        // Loading is shown before the searches start. decrementLoading in finally ends it even
        // when a search throws.
        mapsActivity.runOnUiThread(new UiTask(mapsActivity, 2));
        mapsActivity.pendingTasks++;
        // results is a field, so it is emptied before every run.
        this.results.clear();
        SearchQuery query = this.query;
        this.placeNameSearch.input = query;
        this.designationSearch.query = query;
        this.addressSearch.query = query;


        tasks.add(this.placeNameSearch);
        tasks.add(this.designationSearch);
        tasks.add(this.addressSearch);
        try {
            // Blocks until all three tasks finish. The futures come back in list order, so indices
            // 0, 1 and 2 are the place-name, designation and address searches.
            futures = MapsActivity.instance.getExecutor().invokeAll(tasks);
            placeNameItems = (List) ((Future) futures.get(0)).get();
            designationItems = (List) ((Future) futures.get(1)).get();
            addressItems = (List) ((Future) futures.get(2)).get();
            // When a source's only result is one group and the other sources are empty, the group
            // is expanded so its items show directly.
            if (placeNameItems.size() == 0 && addressItems.size() == 0 && designationItems.size() == 1 && designationItems.get(0) instanceof SearchTask) {
                designationItems = ((SearchTask) designationItems.get(0)).loadItems();
            }
            if (placeNameItems.size() == 0 && designationItems.size() == 0 && addressItems.size() == 1 && addressItems.get(0) instanceof SearchTask) {
                addressItems = ((SearchTask) addressItems.get(0)).loadItems();
            }
            // Stream.sorted is stable, so the last sort is the primary key and earlier ones only
            // break ties. Priority runs from (place, 1) to (query, 2), then (place, 2), then
            // (place, 0), then comparator. If anything throws, results stays empty because addAll
            // never runs, and the run ends in the catch below.
            this.results.addAll((java.util.Collection) Stream.concat(Stream.concat(placeNameItems.stream(), addressItems.stream()), designationItems.stream()).sorted(this.comparator).sorted(new SearchResultComparator(this.query.place, 0)).sorted(new SearchResultComparator(this.query.place, 2)).sorted(new SearchResultComparator(this.query.query, 2)).sorted(new SearchResultComparator(this.query.place, 1)).collect(Collectors.toList()));
        } catch (Exception ex) {
            Log2.log(4, "Problem with search " + ex.getMessage());
            // Nothing was gathered, so no count is sent and no results are shown.
            return;
        } finally {
            MapsActivity.instance.decrementLoading();
        }

        // Counted from each source's own totals rather than results.size(), so expanding a group
        // above does not change it.
        this.resultCount = this.designationSearch.resultCount + this.addressSearch.resultCount + ((java.util.List) this.placeNameSearch.result).size();

        java.lang.String queryText = this.query.query;
        java.lang.Integer resultCount = this.resultCount;
        AnalyticsEvent event = new AnalyticsEvent(new AnalyticsParams(), queryText);
        event.type = androidx.activity.f_2.b(6);
        event.count = resultCount;
        event.send(Log2.tracker);

        // Exactly one result takes a separate UI-thread path instead of the list dialog.
        if (this.resultCount == 1) {
            MapsActivity.instance.runOnUiThread(new androidx.activity.b_2(25, this));
        } else {
            FragmentActivity fragmentActivity = MapsActivity.instance;
            new SearchResultDialogFragment(this.query.query, this.resultCount, this.results).show(fragmentActivity.getSupportFragmentManager(), "Searchresult");
        }
    }
}
