/*
 * Abstracts an input-method content item: its URIs, its description, its underlying object and its
 * permission request.
 */
package ime.content;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentSource {
    void requestPermission();

    Uri getLinkUri();

    ClipDescription getDescription();

    Object getInfo();

    Uri getContentUri();
}
