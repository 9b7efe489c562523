/*
 * Hosts the app's preference screen: onCreate swaps a PreferencesFragment into the settings
 * container and turns on the action bar up arrow, which onOptionsItemSelected routes to
 * onBackPressed. Leaving the screen starts the package's launch activity as a new task and then
 * ends the process, so the app restarts from scratch. The fragment inflates the preferences, fills
 * read-only entries with the app version and device details, and forwards changes to the "optout"
 * key to the tracker.
 */
package se.cyrono.minkarta;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import logging.Log2;


public class SettingsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Replacing rather than adding leaves one fragment in the container; no tag is given
        // because nothing looks the fragment up later.
        transaction.replace(R.id.settings, new PreferencesFragment(), null);
        transaction.commit();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);                  // Show "back".
    }

    @Override
    public final void onBackPressed() {
        // The default back handling runs first, so this activity finishes before the restart is
        // issued.
        super.onBackPressed();
        // Restart the app from its launch activity.
        Intent restartIntent = Intent.makeRestartActivityTask(getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName()).getComponent());
        getApplicationContext().startActivity(restartIntent);
        // Ending the process right after starting the restart task means the relaunched activity
        // runs in a fresh process instead of reusing this one's state.
        Runtime.getRuntime().exit(0);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it behaves the same as the back
        // button.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class PreferencesFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            // Registering on the fragment's shared preferences makes onSharedPreferenceChanged
            // fire for every key written there, not just the ones on this screen.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            Preference version = findPreference("version");
            // Produces a summary such as "1.14.0 (162)".
            String versionString = String.format("%s (%d)", "1.14.0", 162);
            // Unlike the entries below, this one is not null-checked, so root_preferences must
            // define a "version" key.
            version.setSummary(versionString);
            Preference androidVersion = findPreference("androidversion");
            if (androidVersion != null)
                androidVersion.setSummary(Build.VERSION.RELEASE);
            Preference sdkLevel = findPreference("sdklevel");
            if (sdkLevel != null)
                sdkLevel.setSummary(Integer.toString(Build.VERSION.SDK_INT));
            Preference model = findPreference("phonemodel");
            if (model != null)
                model.setSummary(Build.MANUFACTURER + " " + Build.MODEL);
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // Only the tracking opt-out switch has a side effect; other keys are ignored here.
            if (key.equals("optout")) {
                // A missing value reads as false, meaning tracking stays on.
                boolean optOut = prefs.getBoolean("optout", false);
                Log2.log(2, String.format("Tracking set to: %b", optOut));
                Log2.tracker.setOptOut(optOut);
            }
        }
    }
}
