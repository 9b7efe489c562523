package compat;

import android.view.accessibility.AccessibilityManager;

/** The time a message stays, lengthened as accessibility settings ask. */
public final class TimeoutHelper {

    public static int recommendedTimeout(AccessibilityManager manager, int duration) {
        return duration > 0 && manager != null ? manager.getRecommendedTimeoutMillis(duration, AccessibilityManager.FLAG_CONTENT_TEXT) : duration;
    }
}
