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
}
