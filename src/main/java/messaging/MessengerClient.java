package messaging;

/** Sends a bundle to the messaging service. */
public final class MessengerClient {

    public tasks.PendingTask send(android.os.Bundle bundle) {
        return new tasks.PendingTask(false, null);
    }
}
