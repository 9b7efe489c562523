package app.packs;

/** A failure of the asset-pack code on a session. */
public final class PackException extends RuntimeException {
    public final int sessionId;

    public PackException(String message, int sessionId) {
        super(message);
        this.sessionId = sessionId;
    }
}
