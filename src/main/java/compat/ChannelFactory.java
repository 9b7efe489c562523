/*
 * create only builds a channel at default importance; nothing here registers it.
 */
package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Makes the app's notification channels.
 */
public final class ChannelFactory {
    private ChannelFactory() {}

    public static NotificationChannel create(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
