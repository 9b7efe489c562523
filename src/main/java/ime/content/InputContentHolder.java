/*
 * Adapts a platform InputContentInfo to the InputContentSource interface, forwarding every call to
 * the wrapped object.
 */
package ime.content;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentHolder implements InputContentSource {
    public final InputContentInfo info;

    public InputContentHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public final void requestPermission() {
        this.info.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        return this.info.getLinkUri();
    }

    @Override
    public final ClipDescription getDescription() {
        return this.info.getDescription();
    }

    @Override
    public final Object getInfo() {
        // Exposes the wrapped InputContentInfo typed only as Object.
        return this.info;
    }

    @Override
    public final Uri getContentUri() {
        return this.info.getContentUri();
    }

    /**
     * Accepts an untyped value and casts it here. Anything other than an InputContentInfo throws
     * ClassCastException at construction rather than on first use.
     */
    public InputContentHolder(Object info) {
        this.info = (InputContentInfo) info;
    }
}
