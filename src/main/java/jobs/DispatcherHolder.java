/*
 * Holds one shared default dispatcher, made when the class is first loaded.
 */
package jobs;

import kotlinx.coroutines.scheduling.d_2;

/** The default dispatcher. */
public final class DispatcherHolder {
    public static final d_2 defaultDispatcher = new d_2();
}
