// Stand-in for the Matomo analytics SDK (matomo-sdk-android, not served by a registry): the
// tracker keeps its opt-out state and sends nothing.
package org.matomo.sdk;

import android.content.Context;

public final class Matomo {
    private static Matomo instance;
    private final Context context;

    private Matomo(Context context) {
        this.context = context;
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo(context.getApplicationContext());
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** The log tag of a class, as the SDK names it. */
    public static String tag(Class<?> type) {
        return "MATOMO:" + type.getSimpleName();
    }
}
