/*
 * Registers broadcast receivers and starts foreground services through one entry point that maps a
 * flags argument onto the Context.registerReceiver overloads. When the not-exported flag is set
 * and no permission is given, a package-scoped permission is put in its place. The app must hold
 * that permission, and the receiver is then registered without flags. In every other case only the
 * visible-to-instant-apps bit of the flags is passed on.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

public abstract class ReceiverCompat {

    public static Intent registerReceiverCompat(Context context,
                                                BroadcastReceiver receiver,
                                                IntentFilter filter,
                                                String broadcastPermission,
                                                Handler scheduler,
                                                int flags) {
        // Only this branch substitutes a permission, and it is taken only when the caller passed
        // none; an explicit permission always goes to the flagged overload below.
        if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0
                && broadcastPermission == null) {
            // Not exported receivers are guarded by the app's own dynamic permission
            broadcastPermission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            // checkSelfPermission succeeds only if the app's own manifest declares and is granted
            // this package-scoped name, so a missing declaration fails at registration rather than
            // silently.
            if (ContextCompat.checkSelfPermission(context, broadcastPermission) != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException(androidx.activity.f_2.j("Permission ", broadcastPermission,
                        " is required by your application to receive broadcasts, please add it to your manifest"));
            }

            return context.registerReceiver(receiver, filter,
                    broadcastPermission, scheduler);
        } else {
            // Every flag bit except RECEIVER_VISIBLE_TO_INSTANT_APPS is masked off here. For
            // example, RECEIVER_EXPORTED | RECEIVER_VISIBLE_TO_INSTANT_APPS reaches the platform
            // as the instant-apps bit alone.
            return context.registerReceiver(receiver, filter, broadcastPermission, scheduler,
                    flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
        }
    }

    public static ComponentName startForegroundServiceCompat(Context context, Intent service) {
        return context.startForegroundService(service);
    }
}
