/*
 * Handler that, on message 1, checks API availability and posts an error notification with a
 * resolution intent for certain status codes. It runs on the creating thread's looper, or on the
 * main looper when that thread has none.
 */
package app.signature;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import handlers.BaseHandler;
import intents.PendingIntentFlags;

public final class ErrorNotifierHandler extends BaseHandler {
    public final ApiAvailability availability;
    public final Context appContext;

    public ErrorNotifierHandler(ApiAvailability apiAvailability, Context context) {
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = apiAvailability;
        // Keeps the application context, so the handler does not hold on to an activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        // Any other message id is logged and ignored.
        if (i != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + i);
            return;
        }
        ApiAvailability apiAvailability = this.availability;
        Context appContext = this.appContext;
        int status = apiAvailability.getStatus(appContext);
        AtomicBoolean atomicBoolean = PlayServicesUtil.availabilityFlag;
        // Only these status codes get an error notification
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            Intent resolutionIntent = this.availability.getErrorResolutionIntent(status, appContext, "n");
            ApiAvailability apiAvailability2 = this.availability;
            // A missing resolution intent gives a null PendingIntent; otherwise 134217728
            // (FLAG_UPDATE_CURRENT) is added to the default flags, so an existing matching pending
            // intent takes this intent's extras.
            PendingIntent activity = resolutionIntent == null ? null : PendingIntent.getActivity(appContext, 0, resolutionIntent, PendingIntentFlags.defaultFlags | 134217728);
            apiAvailability2.showErrorNotification(appContext, status, activity);
        }
    }
}
