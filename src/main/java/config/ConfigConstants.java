package config;

/**
 * The app's version code.
 */
public final class ConfigConstants {
    public static final int VERSION = 162;

    private ConfigConstants() {}
}
