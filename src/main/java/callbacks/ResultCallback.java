package callbacks;

import android.location.Location;

import se.cyrono.minkarta.location.LMLocation;

import tasks.SuccessListener;

/**
 * Kind 17: the last known location goes to the location tracker as a location update.
 */
public final class ResultCallback implements SuccessListener {
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            ((LMLocation) target).onLocationChanged((Location) result);
        }
    }
}
