/*
 * Drives the map activity's toolbar search under Robolectric against a locally started server.
 * Each test checks what one kind of query produces: a result dialog with a count and rows, a
 * camera move to a lone hit, drawn property outlines, grouped designations, a no-results page, a
 * tap info window, or a marker for a typed grid coordinate. Every test starts the server before
 * building the activity, so the search it submits has something to reach. Results arrive
 * asynchronously, so the tests poll: they drain the main looper, sleep 50 ms and look again, up to
 * 100 times (about five seconds), before asserting.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import se.cyrono.minkarta.MapsActivity;

/** Search from the toolbar against the local server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Types the query in the toolbar's search and waits for the fragment the app shows with the tag. */
    private static Fragment search(MapsActivity activity, String query, String tag) throws Exception {
        ((SearchView) activity.searchController.searchView).setQuery(query, true);
        Fragment results = null;
        // Idling the main looper runs the callbacks the app has posted, and the sleep gives the
        // background search time to answer. The loop ends as soon as a fragment with the tag is
        // attached.
        for (int i = 0; i < 100 && results == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            results = activity.getSupportFragmentManager().findFragmentByTag(tag);
        }
        // If no fragment appeared within the rounds, the test fails here as a missing dialog
        // instead of failing later on a cast or call on null.
        assertNotNull(results);
        // The progress bar shown while searching is gone with the results.
        assertEquals(android.view.View.GONE, activity.findViewById(se.cyrono.minkarta.R.id.progressbar).getVisibility());
        return results;
    }

    /** Clicks the row of the dialog's result list whose title is the text. */
    private static void clickRow(Fragment dialog, String title) {
        androidx.recyclerview.widget.RecyclerView list = ((androidx.fragment.app.DialogFragment) dialog).getDialog().findViewById(se.cyrono.minkarta.R.id.search_result_recycler);
        // Rows exist only once the list is laid out, so it is measured and laid out at a fixed
        // 1000 by 2000 size. A title whose row falls outside that area has no child view and is
        // not found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Matches the exact title text and clicks the first such row only, returning at once so
        // that any later duplicates are left untouched.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView row = list.getChildAt(i).findViewById(se.cyrono.minkarta.R.id.search_result_title);
            if (row.getText().toString().equals(title)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no laid-out row carries the title.
        throw new AssertionError("No row " + title);
    }

    @Test
    public void aPlaceNameQueryShowsTheMatchesOfTheDataFileAndPickingOneMovesTheCamera() throws Exception {
        // Started before the activity is built, so the query has a server to reach.
        server.LocalServer.start();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        Fragment results = search(activity, "Stock", "Searchresult");
        // "Stock" is in two place names (Stockholm, Stockholms skärgård), five addresses in Stockholm
        // and three designations in STOCKHOLM; the place name becomes the title.
        assertEquals(10, ((tallafen.SearchResultDialogFragment) results).count);
        // Only SearchItem entries carry a title; entries of other types in the results list are
        // skipped.
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (Object item : ((tallafen.SearchResultDialogFragment) results).results) {
            if (item instanceof SearchItem) {
                titles.add(((SearchItem) item).title);
            }
        }
        assertEquals(true, titles.contains("Stockholm"));
        clickRow(results, "Stockholm");
        // Clicking the row moves the map camera; one more idle lets that update run before the
        // target is read.
        ShadowLooper.idleMainLooper();
        // The camera is read straight from the renderer behind the map view.
        com.google.android.gms.maps.internal.Renderer renderer = ((com.google.android.gms.maps.internal.RendererView) activity.findViewById(se.cyrono.minkarta.R.id.map)).renderer;
        // Stockholm of placenames.csv, 674032 6580822 in SWEREF 99 TM.
        assertEquals(59.330231, renderer.camera.target.latitude, 1e-4);
        // A tolerance of 1e-4 degrees is about 11 m of latitude, which allows for rounding in the
        // grid-to-degree conversion.
        assertEquals(18.059190, renderer.camera.target.longitude, 1e-4);
    }

    @Test
    public void aLoneHitIsShownAtItsPositionAndTheZoomOfItsKind() throws Exception {
        server.LocalServer.start();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Fetched once, because the same map view serves all three queries in the loop.
        com.google.android.gms.maps.internal.Renderer renderer = ((com.google.android.gms.maps.internal.RendererView) activity.findViewById(se.cyrono.minkarta.R.id.map)).renderer;
        // Götgatan 10 and Lasarettsvägen 7 (an address without a municipality part) of addresses.csv, and the
        // settlement (Bebyggelse, zoom 13) Hedens fäbodar of placenames.csv, in SWEREF 99 TM.
        for (Object[] hit : new Object[][]{{"Götgatan 10", 6578400, 673950, 17f}, {"Lasarettsvägen 7", 7454800, 719500, 17f}, {"Hedens fäbodar", 6775000, 440000, 13f}}) {
            ((SearchView) activity.searchController.searchView).setQuery((String) hit[0], true);
            // The expected point is converted in the test, northing first, matching the order of
            // the row's columns.
            com.google.android.gms.maps.model.LatLng address = geo.sweref.SweRefConverter.toLatLng((Integer) hit[1], (Integer) hit[2]);
            // A lone hit opens no result list, so the loop waits on the camera instead and stops
            // once its latitude is within 1e-4 of the target. Each hit must lie at a latitude
            // different from the one before, or the loop would end before the camera moved.
            for (int i = 0; i < 100 && Math.abs(renderer.camera.target.latitude - address.latitude) > 1e-4; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals(address.latitude, renderer.camera.target.latitude, 1e-4);
            assertEquals(address.longitude, renderer.camera.target.longitude, 1e-4);
            // The zoom depends on the kind of hit: 17 for both addresses and 13 for the
            // settlement, as the fourth column gives.
            assertEquals((Float) hit[3], renderer.camera.zoom, 1e-3);
        }
    }

    @Test
    public void aQueryWithoutMatchesShowsTheNoResultsText() throws Exception {
        server.LocalServer.start();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        Fragment results = search(activity, "Qwxyzzy", "Searchresult");
        assertEquals(0, ((tallafen.SearchResultDialogFragment) results).count);
        // The no-results text is shown in a WebView inside the dialog.
        android.webkit.WebView page = ((androidx.fragment.app.DialogFragment) results).getDialog().findViewById(se.cyrono.minkarta.R.id.search_result_notfoundView);
        assertEquals(android.view.View.VISIBLE, page.getVisibility());
        // The page is loaded as Base64 data, so the last loaded data is decoded (flag 0 is the
        // default alphabet) and read as UTF-8 before the sentence is looked for.
        String html = new String(android.util.Base64.decode(org.robolectric.Shadows.shadowOf(page).getLastLoadData().data, 0), java.nio.charset.StandardCharsets.UTF_8);
        assertEquals(true, html.contains("Unfortunately this search returned no results"));

        // Two municipalities: each query's place is the text without the other as a whole word, so
        // "hede" (Hedens fäbodar in Mora) is not searched.
        ((androidx.fragment.app.DialogFragment) results).dismissNow();
        // dismissNow removes the first dialog synchronously, so search() finds the new dialog
        // under the same tag rather than the old one.
        assertEquals(0, ((tallafen.SearchResultDialogFragment) search(activity, "Hedemora Mora", "Searchresult")).count);
    }

    @Test
    public void aRefusalWithoutAnAuthenticateHeaderEndsInTheNoResultsPage() throws Exception {
        server.LocalServer.start();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Swapping the server's expected token makes it refuse the app's token, and clearing the
        // header makes the refusal carry no challenge.
        String token = server.LocalServer.token;
        server.LocalServer.token = "another token";
        server.LocalServer.authenticate = null;
        // Even that refusal must end in an empty result dialog rather than leave the search
        // waiting.
        try {
            assertEquals(0, ((tallafen.SearchResultDialogFragment) search(activity, "Stock", "Searchresult")).count);
        } finally {
            // Restored in finally because these are static fields that later tests in the same JVM
            // read.
            server.LocalServer.token = token;
            server.LocalServer.authenticate = "Bearer error=\"invalid_token\"";
        }
    }

    @Test
    public void aPropertyDesignationIsDrawnAsTheOutlinesOfItsAreas() throws Exception {
        server.LocalServer.start();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        com.google.android.gms.maps.internal.Renderer renderer = ((com.google.android.gms.maps.internal.RendererView) activity.findViewById(se.cyrono.minkarta.R.id.map)).renderer;
        ((SearchView) activity.searchController.searchView).setQuery("Kungsängen 3:1", true);
        java.util.List<com.google.android.gms.maps.internal.Renderer.ShapeState> polygons = new java.util.ArrayList<>();
        // Polls until two polygons are drawn. The list is rebuilt from the renderer's shapes each
        // round, so polygons seen in earlier rounds are not counted twice.
        for (int i = 0; i < 100 && polygons.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            polygons.clear();
            for (com.google.android.gms.maps.internal.Renderer.ShapeState shape : renderer.shapes) {
                if (shape.polygon) {
                    polygons.add(shape);
                }
            }
        }
        // UPPSALA KUNGSÄNGEN 3:1 has two rows (areas) in properties.csv; each is drawn round its centre.
        assertEquals(2, polygons.size());
        com.google.android.gms.maps.model.LatLng centre = geo.sweref.SweRefConverter.toLatLng(6638000, 647000);
        com.google.android.gms.maps.model.LatLng second = geo.sweref.SweRefConverter.toLatLng(6637000, 648500);
        // Holds at most two values. It reaches size 2 only if one polygon's box contains the first
        // point and the other polygon's box contains the second.
        java.util.Set<Boolean> covered = new java.util.HashSet<>();
        for (com.google.android.gms.maps.internal.Renderer.ShapeState polygon : polygons) {
            com.google.android.gms.maps.model.LatLngBounds.Builder outline = new com.google.android.gms.maps.model.LatLngBounds.Builder();
            polygon.points.forEach(outline::include);
            // The bounding box of each outline must contain exactly one of the two points; a box
            // spanning both would fail here.
            assertEquals(true, outline.build().contains(centre) != outline.build().contains(second));
            covered.add(outline.build().contains(centre));
        }
        assertEquals(2, covered.size());
        // The camera must have moved so that the first area's point is on screen.
        assertEquals(true, renderer.visibleRegion().latLngBounds.contains(centre));
    }

    @Test
    public void designationsSharingAreaAndTractAreGroupedBesideOthersAndTheGroupOpensItsList() throws Exception {
        server.LocalServer.start();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        Fragment results = search(activity, "Stockholm", "Searchresult");
        // Keeps the last group of kind 1 in the results. If there is none, group stays null and
        // the next assertion throws.
        Object group = null;
        for (Object item : ((tallafen.SearchResultDialogFragment) results).results) {
            // Kind 1 groups designations; kind 0 groups the addresses of a street.
            group = item instanceof app.address.GroupedAddress && ((app.address.GroupedAddress) item).kind == 1 ? item : group;
        }
        // STOCKHOLM NORRMALM 1:1 and 1:2 are one group beside STOCKHOLM SÖDERMALM 2:3; a lone group
        // would be opened in the results themselves.
        assertEquals(2, ((app.address.GroupedAddress) group).loadItems().size());
        clickRow(results, ((SearchItem) group).title);
        Fragment list = null;
        // No sleep is needed here: only main-thread fragment work is waited on, for up to 50
        // idles.
        for (int i = 0; i < 50 && list == null; i++) {
            ShadowLooper.idleMainLooper();
            list = activity.getSupportFragmentManager().findFragmentByTag("SearchResultGroup");
        }
        assertNotNull(list);
    }

    @Test
    public void aTapShowsTheDesignationAndHeightOfThePoint() throws Exception {
        server.LocalServer.start();
        // Stores a last camera position and zoom before the activity is built, so the map opens
        // there and a tap at its centre lands on that point. commit writes the values
        // synchronously.
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putFloat("lastzoom", 14f).putFloat("latitude", 59.3356f).putFloat("longitude", 18.0656f).commit();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        com.google.android.gms.maps.internal.Renderer renderer = ((com.google.android.gms.maps.internal.RendererView) activity.findViewById(se.cyrono.minkarta.R.id.map)).renderer;
        // Taps the centre of the renderer's area.
        renderer.tap(renderer.width() / 2f, renderer.height() / 2f);
        android.view.View window = null;
        for (int i = 0; i < 100 && window == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            window = renderer.infoWindow;
        }
        assertNotNull(window);
        String designation = ((android.widget.TextView) window.findViewById(se.cyrono.minkarta.R.id.registerbeteckning)).getText().toString();
        String height = ((android.widget.TextView) window.findViewById(se.cyrono.minkarta.R.id.hojd)).getText().toString();
        // Upper-casing with Locale.ROOT keeps the match independent of the device locale.
        assertEquals(true, designation.toUpperCase(java.util.Locale.ROOT).contains("NORRMALM"));
        // Northing first: Stockholm lies near N 6580000, E 674000 in SWEREF 99 TM.
        String[] grid = ((android.widget.TextView) window.findViewById(se.cyrono.minkarta.R.id.position_northing_easting)).getText().toString().split(", ");
        // The text is split on ", ", so grid[0] is the northing and grid[1] the easting.
        assertEquals(true, grid[0].startsWith("658"));
        // The height the server interpolates at the point, in whole metres as HeightQuery shows it.
        double expected = server.LocalServer.heightAt(Double.parseDouble(grid[1]), Double.parseDouble(grid[0]));
        // heightAt takes easting then northing, the reverse of the text's order. The int cast
        // truncates, so 23.8 m is shown as "23" followed by a space and the unit string.
        assertEquals((int) expected + " " + activity.getString(se.cyrono.minkarta.R.string.masl), height);
    }

    @Test
    public void aSwerefCoordinateIsShownAtItsWgs84Point() throws Exception {
        server.LocalServer.start();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        ((SearchView) activity.searchController.searchView).setQuery("6580822 674032", true);
        // The query gives a northing then an easting. A coordinate produces a marker in the search
        // controller's event list rather than a dialog, so that list is polled and its first entry
        // taken.
        mapmodel.MapMarker marker = null;
        for (int i = 0; i < 100 && marker == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            java.util.List markers = (java.util.List) activity.searchController.event;
            marker = markers.isEmpty() ? null : (mapmodel.MapMarker) markers.get(0);
        }
        assertNotNull(marker);
        // The Gauss-Krüger inverse for SWEREF 99 TM (GRS 80, 15° E, k0 0.9996), worked out apart.
        assertEquals(59.330231, marker.getPosition().latitude, 1e-5);
        // 1e-5 degrees is about 1 m, tighter than the tolerance for searched places.
        assertEquals(18.059190, marker.getPosition().longitude, 1e-5);
    }
}
