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

    @Test
    public void aPlaceNameQueryShowsTheMatchesOfTheDataFile() throws Exception {
        server.LocalServer.start();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        ((SearchView) activity.searchController.searchView).setQuery("Stock", true);
        Fragment results = null;
        for (int i = 0; i < 100 && results == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            results = activity.getSupportFragmentManager().findFragmentByTag("Searchresult");
        }
        assertNotNull(results);
        // "Stock" is in Stockholm and Stockholms skärgård; the place name becomes the title.
        assertEquals(2, ((tallafen.SearchResultDialogFragment) results).count);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (Object item : ((tallafen.SearchResultDialogFragment) results).results) {
            if (item instanceof SearchItem) {
                titles.add(((SearchItem) item).title);
            }
        }
        assertEquals(true, titles.contains("Stockholm"));
    }

    @Test
    public void aTapShowsTheDesignationAndHeightOfThePoint() throws Exception {
        server.LocalServer.start();
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putFloat("lastzoom", 14f).putFloat("latitude", 59.3356f).putFloat("longitude", 18.0656f).commit();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        com.google.android.gms.maps.internal.Renderer renderer = ((com.google.android.gms.maps.internal.RendererView) activity.findViewById(se.cyrono.minkarta.R.id.map)).renderer;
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
        assertEquals(true, designation.toUpperCase(java.util.Locale.ROOT).contains("NORRMALM"));
        assertEquals(false, height.isEmpty());
    }

    @Test
    public void aSwerefCoordinateIsShownAtItsWgs84Point() throws Exception {
        server.LocalServer.start();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        ((SearchView) activity.searchController.searchView).setQuery("6580822 674032", true);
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
        assertEquals(18.059190, marker.getPosition().longitude, 1e-5);
    }
}
