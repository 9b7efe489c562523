package x;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * The notification builder as the merged code fills it: fields for title (e), text (f), content
 * intent (g), priority (j), group summary (m), group (n), visibility (q) and the icon in t; a()
 * builds it with NotificationCompat.
 */
public final class s_2 {
    public final Context context;
    public final String channelId;
    public final ArrayList<m_2> b = new ArrayList<>();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int j;
    public boolean m;
    public String n;
    public int q;
    public final Notification t = new Notification();
    private boolean autoCancel;
    private Uri sound;
    private r_2 style;

    public s_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Text cut to the 5120 characters a notification keeps. */
    public static CharSequence b(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public void c(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void e(Uri sound) {
        this.sound = sound;
    }

    public void f(r_2 style) {
        this.style = style;
    }

    public Notification a() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(e).setContentText(f).setContentIntent(g).setPriority(j)
                .setGroup(n).setGroupSummary(m).setVisibility(q).setSmallIcon(t.icon)
                .setAutoCancel(autoCancel).setSound(sound);
        if (style != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(style.b));
        }
        for (m_2 action : b) {
            builder.addAction(action.icon, action.title, action.intent);
        }
        return builder.build();
    }
}
