package messaging;

/** The executor messaging continues its tasks on. */
public final class MessagingExecutors {
    public static final java.util.concurrent.Executor executor = Runnable::run;
}
