/*
 * Abstract Play services status check, with the intent and notification that help resolve a
 * status.
 */
package app.signature;

/** Play services availability. */
public abstract class ApiAvailability {

    public abstract int getStatus(android.content.Context context);

    public abstract android.content.Intent getErrorResolutionIntent(int status, android.content.Context context, String tag);

    public abstract void showErrorNotification(android.content.Context context, int status, android.app.PendingIntent intent);
}
