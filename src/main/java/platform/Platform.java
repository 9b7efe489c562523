package platform;

import platform.base.BaseToolFactory;
import platform.factory.PlatformToolFactory;

/**
 * The platform implementations in use.
 */
public final class Platform {
    public static final BaseToolFactory current = new PlatformToolFactory();
}
