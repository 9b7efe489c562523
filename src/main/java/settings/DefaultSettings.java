package settings;

/** Default settings of the merged library code. */
public final class DefaultSettings {
    public final int version;
    public final Object value;

    public DefaultSettings(int version, Object value) {
        this.version = version;
        this.value = value;
    }
}
