/*
 * One shared flag, starting false, marks whether availability was checked.
 */
package app.signature;

/** Whether availability was checked. */
public final class PlayServicesUtil {
    public static final java.util.concurrent.atomic.AtomicBoolean availabilityFlag = new java.util.concurrent.atomic.AtomicBoolean();
}
