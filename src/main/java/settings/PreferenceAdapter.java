package settings;

/** The adapter of a preference screen. */
public final class PreferenceAdapter {
}
