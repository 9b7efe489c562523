package api;

/** The shown error dialog: its result and the manager whose handler it tells. */
public final class ActiveDialogState {
    public final java.util.concurrent.atomic.AtomicReference result = new java.util.concurrent.atomic.AtomicReference();
    public final Manager manager;

    public ActiveDialogState(Manager manager) {
        this.manager = manager;
    }

    /** The manager of the dialogs, with its handler. */
    public static final class Manager {
        public final android.os.Handler handler;

        public Manager(android.os.Handler handler) {
            this.handler = handler;
        }
    }
}
