package platform;

import android.os.Build;

/** Platform version checks of the merged library code. */
public final class PlatformVersion {

    /** Whether this is a preview of a platform newer than the SDK level says. */
    public static boolean isNewPlatform() {
        return !"REL".equals(Build.VERSION.CODENAME);
    }
}
