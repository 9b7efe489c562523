package app.ipc;

/**
 * Flags of the maps client's binder calls.
 */
public final class TransactionConstants {
    public static final int flags = 0;

    private TransactionConstants() {}
}
