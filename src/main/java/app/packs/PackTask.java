package app.packs;

/** A task on one session of one asset pack. */
public class PackTask {
    public final String packName;
    public final int sessionId;

    public PackTask(String packName, int sessionId) {
        this.packName = packName;
        this.sessionId = sessionId;
    }
}
