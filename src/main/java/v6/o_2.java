package v6;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Permission checks. */
public final class o_2 {

    public static int j(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
