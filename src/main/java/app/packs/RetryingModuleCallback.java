/*
 * Handles an error reported for a module-completed notification. It finishes the pending task on
 * the manager's connection, logs the error code, and asks the manager to retry with one fewer
 * retry. For example, 2 retries left passes 1 on; at 0 no retry is requested.
 */
package app.packs;

import android.os.Bundle;

import tasks.ResultSource;

/** Callback that retries notifying the module completion when an error is reported. */
public final class RetryingModuleCallback extends BaseModuleCallback {

  public final int retriesLeft;
  public final int moduleId;
  public final String moduleName;
  public final ModuleManager manager;

  public RetryingModuleCallback(
      ModuleManager manager, ResultSource handle, int moduleId, String moduleName, int retriesLeft) {
    super(manager, handle);
    this.manager = manager;
    this.moduleId = moduleId;
    this.moduleName = moduleName;
    this.retriesLeft = retriesLeft;
  }

  @Override
  public void onError(Bundle errorBundle) {
    // The task is finished first, whether or not a retry follows.
    this.manager.connection.finishTask(super.task);

    int errorCode = errorBundle.getInt("error_code");

    ModuleManager.logger.info(
        "onError(%d), retrying notifyModuleCompleted...", Integer.valueOf(errorCode));

    if (retriesLeft > 0) {
      this.manager.retry(moduleId, retriesLeft - 1, moduleName);
    }
  }
}
