/*
 * Returns a new, empty WindowInsets.Builder on each call.
 */
package androidx.appcompat.widget;

import android.view.WindowInsets;

/** Makes window insets. */
public final class p1_2 {

    public static WindowInsets.Builder e() {
        return new WindowInsets.Builder();
    }
}
