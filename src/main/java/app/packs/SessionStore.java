/*
 * Keeps sessions by id with the pack file store, reporter and finish callback. Lookups go through
 * getSession, and SessionAction work such as SessionVersionUpdater runs through execute under this
 * store's lock.
 */
package app.packs;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** The asset-pack sessions by id, with their files, reporter and finish callback. */
public final class SessionStore {
    public static final PackLogger logger = new PackLogger("SessionStore");
    public final Map<Integer, SessionRecord> sessions = new HashMap<>();
    public final PackFileStore fileStore;
    public final Object reporter;
    public final PackCallback packCallback;

    public SessionStore(PackFileStore fileStore, Object reporter, PackCallback packCallback) {
        this.fileStore = fileStore;
        this.reporter = reporter;
        this.packCallback = packCallback;
    }

    /** The one pack name a session-state bundle lists. */
    public static String packName(Bundle bundle) {
        // Only the first listed name is read; an empty list throws IndexOutOfBoundsException.
        return bundle.getStringArrayList("pack_names").get(0);
    }

    public SessionRecord getSession(int sessionId) {
        SessionRecord record = sessions.get(sessionId);
        if (record == null) {
            // A missing session 7 fails with "Could not find session 7 while trying to get it",
            // carrying id 7.
            throw new PackException(String.format("Could not find session %d while trying to get it", sessionId), sessionId);
        }
        return record;
    }

    /**
     * Synchronised on this store, so execute calls run one at a time; the action's result is
     * returned as is.
     */
    public synchronized Object execute(SessionAction action) {
        return action.call();
    }
}
