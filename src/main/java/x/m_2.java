package x;

import android.app.PendingIntent;

/** A notification action: icon, title and the intent it sends. */
public final class m_2 {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent intent;

    public m_2(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }
}
