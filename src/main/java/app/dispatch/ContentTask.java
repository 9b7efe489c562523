package app.dispatch;

/**
 * Committed input content handed to a CommitCallback; kind 7 wraps the platform content info.
 */
public final class ContentTask {
    public final int kind;
    public final Object content;

    public ContentTask(int kind, Object content) {
        this.kind = kind;
        this.content = content;
    }
}
