/*
 * Groups the file store, config and helper that a pack download uses; the constructor only stores
 * them.
 */
package app.packs;

import support.PackHelper;

/** Downloads packs into the file store. */
public final class PackDownloader {
    public final PackFileStore store;
    public final PackConfig config;
    public final PackHelper helper;

    public PackDownloader(PackFileStore store, PackConfig config, PackHelper helper) {
        this.store = store;
        this.config = config;
        this.helper = helper;
    }
}
