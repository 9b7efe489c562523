package status;

import logging.Log2;

import se.cyrono.minkarta.MapsActivity;

/**
 * Ends a property lookup on the UI thread: the progress bar goes away. Status 1 is success, 2 a
 * reply that could not be read, 3 an unexpected failure.
 */
public final class StatusMessage implements Runnable {
    public final int status;

    public StatusMessage(int status) {
        this.status = status;
    }

    @Override
    public void run() {
        MapsActivity activity = MapsActivity.instance;
        activity.decrementLoading();
        if (status != 1) {
            Log2.log(4, "Property lookup failed with status " + status);
        }
    }
}
