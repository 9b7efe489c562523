/*
 * Intercepts rich-content commits from an input method and offers them to a callback first. The
 * commit is forwarded to the wrapped connection only when the callback declines it.
 */
package ime.content;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.dispatch.ContentTask;

import ime.callback.CommitCallback;

public final class CommitContentConnection extends InputConnectionWrapper {
    public final CommitCallback callback;

    public CommitContentConnection(InputConnection target, CommitCallback callback) {
        super(target, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(final InputContentInfo info, int flags, Bundle opts) {
        ContentTask content;
        // InputContentInfo exists only from API 25, so on older devices, or when info is null, the
        // callback receives a null task.
        if (info == null || Build.VERSION.SDK_INT < 25) {
            content = null;
        } else {
            content = new ContentTask(7, new InputContentHolder(info));
        }

        // A true result means the callback consumed the content, and the wrapped connection never
        // sees it.
        if (callback.onCommitContent(content, flags, opts)) {
            return true;
        }

        return super.commitContent(info, flags, opts);
    }

}
