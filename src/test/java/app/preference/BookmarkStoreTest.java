/*
 * Drives MapsActivity under Robolectric through the map renderer, the drawer menu and the
 * favourite dialogs, to check that saved places are added, edited, merged, shared and deleted, and
 * that the results survive building a fresh activity. Long presses reach the renderer at a place's
 * screen point. Popup menus are found by reflecting into the window manager's list of window
 * roots, and dialogs are found by fragment tag and confirmed with their positive button. Each step
 * idles the main looper so that posted work runs before the next assertion. fromOptions is public
 * because the offline download test also uses it to delete an area.
 */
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

    /** A long press on the map at the place, as a finger gives it. */
    private static void longPress(Renderer renderer, LatLng place) {
        // toScreen maps the place to pixels with the renderer's current camera, so the press lands
        // on that place.
        Point screen = renderer.toScreen(place);
        renderer.longPress(screen.x, screen.y);
        // Idling runs the work the press posts before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    /** How many places the app keeps, in all categories. */
    private static int places(MapsActivity activity) {
        // Sums the places over all categories; the sum is 0 when there are no categories.
        return activity.searchTaskQueue.categories.stream().mapToInt(category -> category.favorites.size()).sum();
    }

    @Test
    public void aLongPressAddsAPlaceThatIsStillThereAfterARestart() {
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class).setup();
        MapsActivity activity = controller.get();
        Renderer renderer = ((RendererView) activity.findViewById(R.id.map)).renderer;
        // The test expects the press to add one place to the category "Okategoriserad".
        longPress(renderer, new LatLng(61.0, 16.0));
        // The first activity goes through pause, stop and destroy before the second is built, so
        // the second can only show places the first one saved.
        controller.pause().stop().destroy();

        MapsActivity restarted = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // The extra idle lets posted loading finish before the places are counted.
        ShadowLooper.idleMainLooper();
        int places = 0;
        Favorite found = null;
        for (FavoriteCategory category : restarted.searchTaskQueue.categories) {
            for (Object favorite : category.favorites) {
                places++;
                // With exactly one place, found ends as that place; the count is asserted first,
                // so a missing place fails there instead of with a null pointer.
                found = (Favorite) favorite;
            }
        }
        assertEquals(1, places);
        assertEquals("Okategoriserad", found.category);
        // The 0.1 degree tolerance allows for the pixel rounding of the press position.
        assertEquals(61.0, found.latitude, 0.1);
        assertEquals(16.0, found.longitude, 0.1);
    }

    @Test
    public void aSharedLinkPutsItsMarkerAtItsPositionWithItsLayer() {
        android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://maps.example/plats?n=6580822&e=674032&z=10&mapprofile=flygbild&name=Hemma"));
        // The link arrives as the launching ACTION_VIEW intent.
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        mapmodel.MapMarker marker = activity.sharedLinkMarker;
        // The link's name parameter is expected as the marker title, and its mapprofile as the
        // layer checked below.
        assertEquals("Hemma", marker.getTitle());
        // SWEREF 99 TM 6580822 N, 674032 E is central Stockholm.
        assertEquals(59.33, marker.getPosition().latitude, 0.01);
        assertEquals(18.06, marker.getPosition().longitude, 0.01);
        assertEquals(layers.MapLayer.FLYGBILD, activity.mapType);
    }

    /** Opens the edit entry of the popup menu that the options button shows. */
    private static void editFromOptions(android.view.View options) {
        // Entry 0 of the popup is edit.
        fromOptions(options, 0);
    }

    /** Clicks an entry (0 edit, 1 delete) of the popup menu that the options button shows. */
    public static void fromOptions(android.view.View options, int entry) {
        // The click shows a popup menu in a window of its own, outside the activity's view tree,
        // so findViewById cannot reach it.
        options.performClick();
        ShadowLooper.idleMainLooper();
        // The popup is the newest window; its list holds the menu's items, edit first.
        java.util.List<android.view.View> windows = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance"), "mViews");
        android.widget.ListView items = findList(windows.get(windows.size() - 1));
        // The list has no size and no child views to click until it is measured and laid out.
        items.measure(0, 0);
        items.layout(0, 0, 500, 1000);
        // entry is passed as the clicked view's index, position and id alike.
        items.performItemClick(items.getChildAt(entry), entry, entry);
        ShadowLooper.idleMainLooper();
    }

    private static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        // The condition rechecks instanceof, so a leaf that is not a ListView ends with null;
        // children are searched depth-first and the first ListView found wins.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the drawer's favourites and closes the sorting help that comes with them. */
    private static tallafen.FavoritesDialogFragment openFavorites(MapsActivity activity) {
        ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_favorites, 0);
        ShadowLooper.idleMainLooper();
        // The sorting help may come up with the favourites; when it does, its positive button is
        // pressed to close it.
        androidx.fragment.app.DialogFragment help = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FavoritesSortableDialog");
        if (help != null) {
            ((android.app.AlertDialog) help.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Returns null if no fragment tagged "FavoriteDialog" exists.
        return (tallafen.FavoritesDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FavoriteDialog");
    }

    /**
     * Presses the positive button of the dialog held by the tagged fragment, then idles so the
     * change is applied.
     */
    private static void save(MapsActivity activity, String tag) {
        ((android.app.AlertDialog) ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void renamingACategoryIntoAnExistingOneMergesThem() {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        Renderer renderer = ((RendererView) activity.findViewById(R.id.map)).renderer;
        // Two places at different spots, both expected in the default category.
        for (LatLng place : new LatLng[]{new LatLng(61.0, 16.0), new LatLng(62.0, 15.0)}) {
            longPress(renderer, place);
        }
        tallafen.FavoritesDialogFragment favorites = openFavorites(activity);
        android.widget.ExpandableListAdapter list = favorites.listView.getExpandableListAdapter();
        // The first place moves to a new category "Hem" through its edit dialog.
        editFromOptions(list.getChildView(0, 0, false, null, favorites.listView).findViewById(R.id.favorite_dialog_row_options));
        // The edit dialog is the fragment tagged "EditFavoriteDialog".
        android.app.Dialog edit = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EditFavoriteDialog")).getDialog();
        ((android.widget.TextView) edit.findViewById(R.id.favorite_category_edittext)).setText("Hem");
        save(activity, "EditFavoriteDialog");
        // The moved place leaves "Okategoriserad" with one place and "Hem" with the other, so
        // there are two categories.
        assertEquals(2, activity.searchTaskQueue.categories.size());
        // Renaming "Hem" to "Okategoriserad" merges the two.
        list = favorites.listView.getExpandableListAdapter();
        // The adapter is fetched again after the change, and the group position of "Hem" is taken
        // from the order of the category names.
        int hem = activity.searchTaskQueue.getCategoryNames().indexOf("Hem");
        editFromOptions(list.getGroupView(hem, false, null, favorites.listView).findViewById(R.id.favorite_dialog_category_options));
        android.app.Dialog category = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EditCategoryDialog")).getDialog();
        ((android.widget.TextView) category.findViewById(R.id.edit_category_name_edittext)).setText("Okategoriserad");
        save(activity, "EditCategoryDialog");
        // Renaming to an existing name must leave one category that holds both places, with each
        // place's own category field rewritten too.
        assertEquals(1, activity.searchTaskQueue.categories.size());
        FavoriteCategory merged = activity.searchTaskQueue.categories.get(0);
        assertEquals("Okategoriserad", merged.name);
        assertEquals(2, merged.favorites.size());
        for (Object favorite : merged.favorites) {
            assertEquals("Okategoriserad", ((Favorite) favorite).category);
        }
    }

    @Test
    public void afterAnEditTheListScrollsToThePlaceBelowItsCategoryRow() {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        Renderer renderer = ((RendererView) activity.findViewById(R.id.map)).renderer;
        // Lays out 18 places in 3 rows of 6: i / 6 picks the row, 0.5 degrees apart, and i % 6 the
        // column, 0.8 degrees apart, so i = 7 gives 58.5 N, 13.8 E.
        for (int i = 0; i < 18; i++) {
            longPress(renderer, new LatLng(58 + i / 6 * 0.5, 13 + i % 6 * 0.8));
        }
        tallafen.FavoritesDialogFragment favorites = openFavorites(activity);
        android.widget.ExpandableListView list = favorites.listView;
        // With group 0 expanded, its category row is at flat position 0 and its places follow from
        // flat position 1.
        list.expandGroup(0);
        ShadowLooper.idleMainLooper();
        // Renamed "A", the place sorts first in its category: the row below the category's.
        editFromOptions(list.getExpandableListAdapter().getChildView(0, 5, false, null, list).findViewById(R.id.favorite_dialog_row_options));
        android.app.Dialog edit = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EditFavoriteDialog")).getDialog();
        ((android.widget.TextView) edit.findViewById(R.id.favorite_title_edittext)).setText("A");
        save(activity, "EditFavoriteDialog");
        // Advancing the main looper by two seconds runs posted and delayed scrolling, after which
        // a point near the list's top must hit flat position 1.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The list scrolls the place's row to just below its top.
        assertEquals(1, list.pointToPosition(10, 5));
    }

    @Test
    public void theLinkThatShareMakesOpensTheSamePlace() {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        Renderer renderer = ((RendererView) activity.findViewById(R.id.map)).renderer;
        longPress(renderer, new LatLng(59.33, 18.06));
        // The newest marker is taken as the one the long press added.
        Renderer.MarkerState place = renderer.markers.get(renderer.markers.size() - 1);
        renderer.clickMarker(place);
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FavoriteDialog")).getDialog();
        // Stockholm lies near N 6580000, E 674000 in SWEREF 99 TM.
        assertEquals(true, ((android.widget.TextView) dialog.findViewById(R.id.marker_northing)).getText().toString().startsWith("N: 658"));
        assertEquals(true, ((android.widget.TextView) dialog.findViewById(R.id.marker_easting)).getText().toString().startsWith("E: 67"));
        dialog.findViewById(R.id.marker_share).performClick();
        // Share is expected to start a chooser whose EXTRA_INTENT holds the send intent, with the
        // link as that intent's EXTRA_TEXT.
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        String link = send.getStringExtra(android.content.Intent.EXTRA_TEXT);

        // The shared link opens as a fresh activity's launching intent.
        MapsActivity opened = Robolectric.buildActivity(MapsActivity.class,
                new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link))).setup().get();
        ShadowLooper.idleMainLooper();
        // SWEREF 99 TM rounded to whole metres: within a thousandth of a degree's hundredth.
        assertEquals(place.position.latitude, opened.sharedLinkMarker.getPosition().latitude, 2e-5);
        // 2e-5 degrees, about 2 m of latitude, leaves room over the at most half-metre error of
        // rounding to whole metres.
        assertEquals(place.position.longitude, opened.sharedLinkMarker.getPosition().longitude, 2e-5);
    }

    @Test
    public void aPlaceInTheFavouritesListIsShownOnTapAndGoneAfterDelete() {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        Renderer renderer = ((RendererView) activity.findViewById(R.id.map)).renderer;
        longPress(renderer, new LatLng(61.0, 16.0));
        // The place is read before it is deleted, so its marker position is still at hand for the
        // last check.
        Favorite place = (Favorite) activity.searchTaskQueue.categories.get(0).favorites.get(0);
        // Moving the camera far from the place first means the camera checks after the tap show
        // that the tap moved it.
        renderer.setCamera(new com.google.android.gms.maps.model.CameraPosition(new LatLng(56.0, 13.0), 8f, 0f, 0f), 1);
        tallafen.FavoritesDialogFragment favorites = openFavorites(activity);
        android.widget.ExpandableListView list = favorites.listView;
        list.expandGroup(0);
        android.view.View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        // Flat position 1 is the first place of the expanded group 0; the id comes from the
        // adapter.
        list.performItemClick(row, 1, list.getExpandableListAdapter().getChildId(0, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(61.0, renderer.camera.target.latitude, 0.1);
        assertEquals(16.0, renderer.camera.target.longitude, 0.1);

        // The favourites dialog is opened again before the delete.
        favorites = openFavorites(activity);
        // Entry 1 is delete; the confirmation it brings up is taken as the latest dialog on the
        // next line.
        fromOptions(favorites.listView.getExpandableListAdapter().getChildView(0, 0, true, null, favorites.listView).findViewById(R.id.favorite_dialog_row_options), 1);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, places(activity));
        // No marker may remain at the deleted place's position.
        assertEquals(false, renderer.markers.stream().anyMatch(marker -> marker.position.equals(place.marker.getPosition())));
    }

    @Test
    public void aPlaceDeletedFromItsMarkerDialogStaysDeleted() {
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class).setup();
        MapsActivity activity = controller.get();
        Renderer renderer = ((RendererView) activity.findViewById(R.id.map)).renderer;
        longPress(renderer, new LatLng(61.0, 16.0));
        // Clicking the newest marker opens its dialog, tagged "FavoriteDialog".
        renderer.clickMarker(renderer.markers.get(renderer.markers.size() - 1));
        ShadowLooper.idleMainLooper();
        ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FavoriteDialog")).getDialog().findViewById(R.id.marker_delete).performClick();
        ShadowLooper.idleMainLooper();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Closing the marker dialog writes its edits back; the deleted place is not among them.
        assertEquals(0, places(activity));
        // After the destroy, a freshly built activity must load no places either.
        controller.pause().stop().destroy();
        MapsActivity restarted = Robolectric.buildActivity(MapsActivity.class).setup().get();
        assertEquals(0, places(restarted));
    }
}
