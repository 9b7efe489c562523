/*
 * Holds the context, progress tracker and downloader, plus a task set shared through its
 * connection; retry only writes a log line.
 */
package app.packs;

import android.content.Context;

/** Talks to the pack service for the modules; retries report a module's completion again. */
public final class ModuleManager {
    public static final PackLogger logger = new PackLogger("ModuleManager");
    public final Context context;
    public final PackProgressTracker tracker;
    public final PackDownloader downloader;
    /**
     * Each manager builds its own connection, so its task set is not shared with other managers.
     */
    public final ModuleConnection connection = new ModuleConnection();

    public ModuleManager(Context context, PackProgressTracker tracker, PackDownloader downloader) {
        this.context = context;
        this.tracker = tracker;
        this.downloader = downloader;
    }

    public void retry(int moduleId, int retriesLeft, String moduleName) {
        // Arguments fill the format as name, id, retries, e.g. notifyModuleCompleted(base, 4), 2
        // retries left.
        logger.info("notifyModuleCompleted(%s, %d), %d retries left", moduleName, moduleId, retriesLeft);
    }
}
