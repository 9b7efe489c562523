package app.preference;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import app.favorites.Favorite;
import app.favorites.FavoriteCategory;

import com.google.android.gms.maps.internal.Renderer;
import com.google.android.gms.maps.internal.RendererView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

/** Saved places: added by a long press, kept across restarts. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkStoreTest {

    @Test
    public void aLongPressAddsAPlaceThatIsStillThereAfterARestart() {
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class).setup();
        MapsActivity activity = controller.get();
        Renderer renderer = ((RendererView) activity.findViewById(R.id.map)).renderer;
        Point screen = renderer.toScreen(new LatLng(61.0, 16.0));
        renderer.longPress(screen.x, screen.y);
        ShadowLooper.idleMainLooper();
        controller.pause().stop().destroy();

        MapsActivity restarted = Robolectric.buildActivity(MapsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        int places = 0;
        Favorite found = null;
        for (FavoriteCategory category : restarted.searchTaskQueue.categories) {
            for (Object favorite : category.favorites) {
                places++;
                found = (Favorite) favorite;
            }
        }
        assertEquals(1, places);
        assertEquals("Okategoriserad", found.category);
        assertEquals(61.0, found.latitude, 0.1);
        assertEquals(16.0, found.longitude, 0.1);
    }

    @Test
    public void aSharedLinkPutsItsMarkerAtItsPositionWithItsLayer() {
        android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://maps.example/plats?n=6580822&e=674032&z=10&mapprofile=flygbild&name=Hemma"));
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        mapmodel.MapMarker marker = activity.sharedLinkMarker;
        assertEquals("Hemma", marker.getTitle());
        // SWEREF 99 TM 6580822 N, 674032 E is central Stockholm.
        assertEquals(59.33, marker.getPosition().latitude, 0.01);
        assertEquals(18.06, marker.getPosition().longitude, 0.01);
        assertEquals(layers.MapLayer.FLYGBILD, activity.mapType);
    }
}
