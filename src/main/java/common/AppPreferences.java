package common;

import android.view.View;

/** Keys of the asset-pack state bundles, and the layout direction of a view. */
public final class AppPreferences {

    /** The bundle key of a pack's value: "key:packName". */
    public static String bundleKey(String key, String packName) {
        return key + ":" + packName;
    }

    /** The bundle key of a slice's value: "key:packName:sliceId". */
    public static String sliceBundleKey(String key, String packName, String sliceId) {
        return key + ":" + packName + ":" + sliceId;
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
