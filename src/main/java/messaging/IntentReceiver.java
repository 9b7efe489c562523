package messaging;

/** Handles an intent delivered to the messaging receiver. */
public final class IntentReceiver {

    public static void handleIntent(android.content.Intent intent) {
    }
}
