/*
 * Base of the pack-service callbacks for one task, holding its manager and the task's result
 * source.
 */
package app.packs;

import android.os.Bundle;

import tasks.ResultSource;

/** The pack service's answer to one task. */
public abstract class BaseModuleCallback {
    public final ModuleManager manager;
    public final ResultSource task;

    public BaseModuleCallback(ModuleManager manager, ResultSource task) {
        this.manager = manager;
        this.task = task;
    }

    /**
     * Subclasses decide how an error bundle ends the task.
     */
    public abstract void onError(Bundle errorBundle);
}
