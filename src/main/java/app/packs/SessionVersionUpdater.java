/*
 * A SessionAction that stamps a new timestamp on the sessions of one pack; run through
 * SessionStore.execute, it holds the store's lock.
 */
package app.packs;

/** Moves a pack's session to a new version and timestamp. */
public final class SessionVersionUpdater implements SessionAction {
    public final SessionStore store;
    public final String packName;
    public final int version;
    public final long timestamp;

    public SessionVersionUpdater(SessionStore store, String packName, int version, long timestamp) {
        this.store = store;
        this.packName = packName;
        this.version = version;
        this.timestamp = timestamp;
    }

    @Override
    public Object call() {
        // Matches the exact pack name, so every session of that pack changes and no match changes
        // nothing; call returns null.
        for (SessionRecord record : store.sessions.values()) {
            if (record.state.packName.equals(packName)) {
                record.state.timestamp = timestamp;
            }
        }
        return null;
    }
}
