package strictmode;

/** The default fragment strict-mode policy. */
public final class StrictModeChecks {
    public static final StrictPolicy defaultPolicy = new StrictPolicy();
}
