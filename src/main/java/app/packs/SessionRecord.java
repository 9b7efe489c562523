package app.packs;

/** One session: its id, the app version it was made for and the pack's state. */
public final class SessionRecord {
    public final int id;
    public final int version;
    public final PackState state;

    public SessionRecord(int id, int version, PackState state) {
        this.id = id;
        this.version = version;
        this.state = state;
    }
}
