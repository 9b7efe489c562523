package ime.callback;

import android.os.Bundle;

import app.dispatch.ContentTask;

/**
 * Receives content committed by an input method; true consumes it.
 */
public interface CommitCallback {
    boolean onCommitContent(ContentTask content, int flags, Bundle opts);
}
