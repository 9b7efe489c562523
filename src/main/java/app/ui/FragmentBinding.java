/*
 * Holds a q0_2 fragment manager and a TileWorkScheduler passed in by the caller, with a tag string
 * built by Matomo.tag for this class.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.q0_2;

import app.packs.TileWorkScheduler;
import org.matomo.sdk.Matomo;

public final class FragmentBinding {
    public static final String TAG = Matomo.tag(FragmentBinding.class);
    public final q0_2 fragmentManager;
    public final TileWorkScheduler dataStore;

    public FragmentBinding(Context context, q0_2 fragmentManager, TileWorkScheduler dataStore) {
        this.fragmentManager = fragmentManager;
        this.dataStore = dataStore;
    }
}
