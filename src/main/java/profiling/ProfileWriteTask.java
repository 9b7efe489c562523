package profiling;

/** Writes the app's profile; a profile is only written for an installed build. */
public final class ProfileWriteTask implements Runnable {
    public final android.content.Context context;
    public final int kind;

    public ProfileWriteTask(android.content.Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
