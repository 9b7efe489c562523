/*
 * Creates notification builders and looks up or creates the notification channels they use, each
 * keyed by a fixed channel id string.
 */
package app.packs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** Notification builder and channel helpers. */
public abstract class NotificationChannels {
  public static Notification.Builder createNotificationBuilder(Context context) {
    // The builder is bound to a fixed channel id, which must already be registered for its
    // notifications to show.
    return new Notification.Builder(context, "playcore-assetpacks-service-notification-channel");
  }

  public static NotificationChannel getFallbackChannel(NotificationManager manager) {
    // The manager returns null if no channel with the fallback id has been registered.
    return manager.getNotificationChannel("fcm_fallback_notification_channel");
  }

  public static NotificationChannel createFallbackChannel(String channel) {
    // The parameter is the user-visible channel name; the id is always the fallback id read back
    // in getFallbackChannel.
    return new NotificationChannel("fcm_fallback_notification_channel", channel, 3);
  }

  public static void noOp() {}
}
