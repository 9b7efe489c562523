/*
 * Posts one high-priority notification per area, reporting whether its download finished or
 * failed. doWork reads the STATUS, DOWNLOADED_FILES and TOTAL_FILES keys that VerifyDownloadWorker
 * puts in its output, plus the Name and UUID keys that createInputData writes. A false or missing
 * status produces a failure text with a progress percentage and a retry action, while true
 * produces a done text whose tap opens MapsActivity. Both paths put the area UUID in the intent
 * and use uuid.hashCode() as both notification id and request code, so a newer notification for
 * the same area replaces the older one.
 */
package se.cyrono.minkarta.offline.workers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.Map;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

import androidx.core.app.NotificationCompat;

public class NotificationWorker extends Worker {


    public NotificationWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Only Name and UUID are set here. The status and tile counts must reach the worker's input
     * some other way.
     */
    public static Data createInputData(String name, String uuid) {

        Map<String, Object> map = new HashMap<>();
        map.put("Name", name);
        map.put("UUID", uuid);
        Data data = new Data.Builder().putAll(map).build();
        return data;
    }

    @NonNull
    @Override
    public Result doWork() {

        // A stopped worker posts nothing but still reports success.
        if(!isStopped()) {


            Context context = getApplicationContext();
            Object statusValue = getInputData().getKeyValueMap().get("STATUS");
            // A missing or non-Boolean STATUS is treated as false, which selects the failure
            // notification.
            boolean status = statusValue instanceof Boolean ? ((Boolean) statusValue).booleanValue() : false;
            int completedTiles = getInputData().getInt("DOWNLOADED_FILES", 0);
            int totalTiles = getInputData().getInt("TOTAL_FILES", 0);
            String areaName = getInputData().getString("Name");
            String uuid = getInputData().getString("UUID");

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            NotificationCompat.Builder finishedNotificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.offline_notification_channel_id));
            finishedNotificationBuilder.setAutoCancel(true);

            finishedNotificationBuilder
                    .setGroup("progress");

            finishedNotificationBuilder
                    .setGroupSummary(true);

            // Set notification priority
            finishedNotificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            finishedNotificationBuilder.setSmallIcon(R.drawable.ic_notification);


            finishedNotificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
            finishedNotificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);


            if (!status) {
                
                NotificationCompat.Action retryAction;
                // Example: 30 of 120 tiles gives 0.25 * 100 = 25, shown as 25%. The int cast
                // truncates fractions, and with both counts 0 the division is NaN, which casts to
                // 0.
                int progress = (int) (((double) completedTiles / totalTiles) * 100);
                // set status text and build failed notification
                String percentageTest = progress + "%";
                String textNotification = percentageTest + " " + context.getString(R.string.notification_failed_short_text);
                finishedNotificationBuilder.setContentTitle(areaName);
                finishedNotificationBuilder.setContentText(textNotification);


                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(context.getString(R.string.notification_failed_long_text_1) + " " + areaName + " " + context.getString(R.string.notification_failed_long_text_2) + " " + context.getString(R.string.retry));
                finishedNotificationBuilder.setStyle(bigText);

                Intent notificationIntent = new Intent(context, MapsActivity.class);

                notificationIntent.putExtra("UUID", uuid);

                // FLAG_ONE_SHOT lets this pending intent fire only once. The per-UUID request code
                // keeps the intents for different areas apart.
                PendingIntent retryPendingIntent = PendingIntent.getActivity(context, uuid.hashCode(), notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);

                // On this path the retry exists only as an action button. The notification body
                // gets no content intent.
                retryAction = new NotificationCompat.Action(R.drawable.ic_bookmark, context.getString(R.string.retry), retryPendingIntent);


                finishedNotificationBuilder.addAction(retryAction);

            } else {

                finishedNotificationBuilder.setContentTitle(areaName);
                finishedNotificationBuilder.setContentText(context.getString(R.string.notification_done_short_text));

                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(context.getString(R.string.notification_done_long_text));
                finishedNotificationBuilder.setStyle(bigText);

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

                Intent notificationIntent = new Intent(context, MapsActivity.class);

                notificationIntent.putExtra("UUID", uuid);

                // The parent stack of MapsActivity is added so that back navigation from the
                // opened activity follows it.
                stackBuilder.addNextIntentWithParentStack(notificationIntent);

                finishedNotificationBuilder
                        .setContentIntent(stackBuilder
                        .getPendingIntent(uuid.hashCode(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE));

            }
            notificationManager.notify(uuid.hashCode(), finishedNotificationBuilder.build());
        }

            return Result.success();

    }
}
