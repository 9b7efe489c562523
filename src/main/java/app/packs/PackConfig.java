package app.packs;

/** Settings of the pack downloader. */
public final class PackConfig {
}
