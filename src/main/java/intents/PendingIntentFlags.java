package intents;

/** The flags every pending intent gets. */
public final class PendingIntentFlags {
    public static final int defaultFlags = android.app.PendingIntent.FLAG_IMMUTABLE;
}
