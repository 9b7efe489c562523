/*
 * Holds a work spec's constraint settings as public mutable fields: the network starts as
 * NOT_REQUIRED, the flags as false, the delays as zero and the trigger set as null.
 */
package work;

import androidx.work.NetworkType;

import java.util.Set;

/** The constraints columns of a work spec. */
public final class WorkConstraints {
    public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;
    public boolean requiresBatteryNotLow;
    public boolean requiresStorageNotLow;
    public long triggerContentUpdateDelay;
    public long triggerMaxContentDelay;
    public Set<Object> contentUriTriggers;
}
