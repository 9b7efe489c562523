package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission checks of the app's context.
 */
public final class IntentFlags {
    /** Read before a drawable is loaded so that the compat helpers are set up. */
    public static final Object lock = new Object();

    private IntentFlags() {}

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
