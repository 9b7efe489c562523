package se.cyrono.minkarta;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.activity.f_2;
import androidx.fragment.app.o0_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.compat.CompatActionBar;
import app.compat.CompatActivity;

import logging.Log2;

import app.prefs.PrefsFragment;
import app.prefs.PrefsInflater;
import app.prefs.PrefsManager;

public class SettingsActivity extends CompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        o0_2 fm = getSupportFragmentManager();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
        transaction.e(R.id.settings, new PreferencesFragment(), null, 2);
        transaction.d(false);
        CompatActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);                  // Show "back".
    }

    @Override
    public final void onBackPressed() {
        // After the normal back handling, a fresh task is started from the launch activity and the
        // process is ended, so the whole app comes up again with the settings as now stored.
        super.onBackPressed();
        // Restart the app from its launch activity.
        Intent restartIntent = Intent.makeRestartActivityTask(getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName()).getComponent());
        getApplicationContext().startActivity(restartIntent);
        // Exits at once, so nothing after this line runs. Only the restart intent started above
        // brings the app back.
        Runtime.getRuntime().exit(0);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow takes the same path as back, so it restarts the app too.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class PreferencesFragment extends PrefsFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public final void inflatePreferences(String rootKey) {
            PrefsManager preferenceManager = this.preferenceManager;
            // preferenceManager is only set once super.onCreate has run.
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }

            Context context = requireContext();
            PreferenceScreen screen;

            // noCommit is true only while the XML is inflated and attached. Any editor gathered
            // meanwhile is applied once below, before the flag is cleared.
            preferenceManager.noCommit = true;
            PrefsInflater inflater = new PrefsInflater(context, preferenceManager);

            XmlResourceParser parser = context.getResources().getXml(R.xml.root_preferences);
            PreferenceGroup inflatedRoot;
            try {
                inflatedRoot = inflater.inflate(parser);
            } finally {
                parser.close();
            }

            screen = (PreferenceScreen) inflatedRoot;
            Preference p = screen;
            p.j(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.editor;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.noCommit = false;

            // With a root key, that child must itself be a PreferenceScreen. A missing key also
            // fails here, since null is no instance.
            if (rootKey != null) {
                p = screen.x(rootKey);
                boolean isPreferenceScreen = p instanceof PreferenceScreen;
                if (!isPreferenceScreen) {
                    throw new IllegalArgumentException(f_2.j("Preference object with key ", rootKey, " is not a PreferenceScreen"));
                }
            }
            PreferenceScreen preferenceScreen = (PreferenceScreen) p;
            PrefsManager manager = this.preferenceManager;
            PreferenceGroup preferenceScreen2 = manager.preferenceScreen;
            boolean res = preferenceScreen != preferenceScreen2;
            if (res) {
                if (preferenceScreen2 != null) {
                    preferenceScreen2.m();
                }
                manager.preferenceScreen = preferenceScreen;
            }
            // Only a new, non-null screen marks preferences present. After init, message 1 is
            // queued unless one is already pending, so repeated calls post it once.
            if (!res || preferenceScreen == null) {
            } else {
                havePreferences = true;
                if (initDone) {
                    Handler handler = this.handler;
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }

            this.preferenceManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            // root_preferences must define "version", since this entry is used without a null
            // check. The entries below are optional. The text reads "1.14.0 (162)".
            Preference version = findPreference("version");
            String versionString = String.format("%s (%d)", "1.14.0", 162);
            version.u(versionString);
            Preference androidVersion = findPreference("androidversion");
            if (androidVersion != null)
                androidVersion.u(Build.VERSION.RELEASE);
            Preference sdkLevel = findPreference("sdklevel");
            if (sdkLevel != null)
                sdkLevel.u(Integer.toString(Build.VERSION.SDK_INT));
            Preference model = findPreference("phonemodel");
            if (model != null)
                model.u(Build.MANUFACTURER + " " + Build.MODEL);
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // Only the opt-out switch is acted on. An unset value counts as not opted out.
            if (key.equals("optout")) {
                boolean optOut = prefs.getBoolean("optout", false);
                Log2.log(2, String.format("Tracking set to: %b", optOut));
                Log2.tracker.setOptOut(optOut);
            }
        }
    }
}
