package compat;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Static helpers of the merged library code: argument checks, marker icons and theme attributes.
 */
public final class PermissionCompat {
    private PermissionCompat() {}

    public static <T> T checkNotNull(T value) {
        return checkNotNull(value, "null reference");
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    /** The default marker icon. */
    public static BitmapDescriptor defaultStyle() {
        return BitmapDescriptorFactory.defaultMarker();
    }

    /** The default marker icon in the hue given. */
    public static BitmapDescriptor createMarkerIcon(float hue) {
        return BitmapDescriptorFactory.defaultMarker(hue);
    }

    /** The theme's value of an attribute, or null where the theme has none. */
    public static TypedValue resolveTypedValue(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /** The theme's value of an attribute that a component needs. */
    public static TypedValue resolveAttribute(int attr, Context context, String component) {
        TypedValue value = resolveTypedValue(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(component + " requires a value for the attribute " + context.getResources().getResourceName(attr) + " in the theme.");
        }
        return value;
    }
}
