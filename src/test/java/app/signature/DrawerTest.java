/*
 * Checks drawer-driven behaviour of the map activity under Robolectric. The legend entry either
 * shows an install dialog or starts a PDF viewer on a content URI from the app's file provider.
 * The tracker consent dialog appears on first start, and declining it opts the tracker out and
 * stores the choice. The settings entry starts the settings activity, whose opt-out switch toggles
 * the tracker both ways. Menu items are fired through the navigation view's menu, and the main
 * looper is idled so their effects land before the checks.
 */
package app.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

/** The drawer's legend entry. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Fires the legend menu item as a tap would, then idles the main looper so any dialog
     * transaction or activity start completes.
     */
    private static void openLegend(MapsActivity activity) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_legend, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theLegendOpensAsAContentUriOrTellsThatNoPdfAppExists() throws Exception {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        openLegend(activity);
        // No app can view PDFs yet, so the legend shows the install dialog instead of starting
        // anything.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Install PDF"));

        // Registers a made-up viewer activity. Its filter needs ACTION_VIEW, the PDF type and
        // CATEGORY_DEFAULT, because implicit intents passed to startActivity only match filters
        // that declare the default category.
        ComponentName viewer = new ComponentName("org.example.pdf", "org.example.pdf.Viewer");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/pdf");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        openLegend(activity);
        // With a viewer present, the second opening starts an activity, which the shadow records
        // as the next one started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The file is shared as a content URI through the file provider authority, not as a file
        // path.
        assertEquals("content", started.getData().getScheme());
        assertEquals("se.cyrono.minkarta.fileprovider", started.getData().getAuthority());
        assertEquals("application/pdf", started.getType());
    }

    @Test
    public void declinedConsentOnTheFirstStartOptsTheTrackerOut() {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // The consent dialog opens on the first start; the drawer's entry opens the same one.
        ShadowLooper.idleMainLooper();
        // The consent dialog is found by its tag after the first-start idle above.
        androidx.fragment.app.DialogFragment consent = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TrackerDialog");
        ((android.app.AlertDialog) consent.getDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The choice must reach both the in-memory tracker and the stored preference.
        assertEquals(true, logging.Log2.tracker.isOptOut());
        assertEquals(true, android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("optout", false));
    }

    @Test
    public void theSettingsEntryShowsThePreferencesAndTheOptOutSwitchReachesTheTracker() {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        // Robolectric only records the start, so the settings activity is then built separately
        // from the recorded intent.
        android.content.Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(se.cyrono.minkarta.SettingsActivity.class.getName(), started.getComponent().getClassName());
        se.cyrono.minkarta.SettingsActivity settings = Robolectric.buildActivity(se.cyrono.minkarta.SettingsActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        androidx.preference.PreferenceFragmentCompat fragment = (androidx.preference.PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        // The sdklevel summary shows the running SDK number as text.
        assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), fragment.findPreference("sdklevel").getSummary().toString());
        androidx.preference.SwitchPreferenceCompat optOut = fragment.findPreference("optout");
        // The first click turns the switch on and opts the tracker out; the second click must undo
        // it, so the tracker follows the switch in both directions.
        optOut.performClick();
        assertEquals(true, optOut.isChecked());
        assertEquals(true, logging.Log2.tracker.isOptOut());
        optOut.performClick();
        assertEquals(false, logging.Log2.tracker.isOptOut());
    }
}
