package app.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Drawables of the app's resources. */
public final class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
