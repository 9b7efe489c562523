/*
 * Picks a RandomSource implementation based on the platform SDK level.
 */
package platform.factory;

import app.random.RandomProvider;
import platform.base.BaseToolFactory;
import random.source.RandomSource;
import random.source.ThreadRandom;

public class PlatformToolFactory extends BaseToolFactory {
    @Override
    public final RandomSource createTool() {
        Integer sdkInt = SdkVersion.sdkInt;
        boolean usePlatform;

        // Only a known SDK below 34 gives ThreadRandom; an unknown (null) version, or 34 and
        // above, gives RandomProvider.
        if (sdkInt != null && sdkInt < 34) {
            usePlatform = false;
        } else {
            usePlatform = true;
        }
        if (usePlatform) {
            return new RandomProvider();
        } else {
            return new ThreadRandom();
        }
    }
}
