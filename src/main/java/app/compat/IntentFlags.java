package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission checks of the app's context.
 */
public final class IntentFlags {
    private IntentFlags() {}

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
