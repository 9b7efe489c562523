/*
 * Attaches the stream URIs of a share intent as clip data with a read grant, and can strip them
 * again.
 */
package intents;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/** The clip data of a share intent's streams, so that the receiver may read them. */
public final class IntentUtils {

    public static void setStreamClipData(Intent intent, ArrayList streams) {
        // streams must hold at least one Uri. The first item carries that Uri together with the
        // intent's EXTRA_TEXT, and the clip's MIME type is the intent's type.
        ClipData clip = new ClipData(null, new String[]{intent.getType()}, new ClipData.Item(intent.getCharSequenceExtra(Intent.EXTRA_TEXT), null, null, (Uri) streams.get(0)));
        for (int i = 1; i < streams.size(); i++) {
            clip.addItem(new ClipData.Item((Uri) streams.get(i)));
        }
        intent.setClipData(clip);
        // The read grant lets the receiving app open the URIs in the clip.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static void clearClipData(Intent intent) {
        intent.setClipData(null);
        // Clears all four URI grant flags along with the clip and leaves the other flags as they
        // are.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
    }
}
