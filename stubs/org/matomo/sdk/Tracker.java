// Stand-in for the Matomo analytics SDK's Tracker (matomo-sdk-android, not served): it keeps the
// opt-out state the app sets, and sends nothing.
package org.matomo.sdk;

public final class Tracker {
    public final Matomo matomo;
    public final TrackerBuilder config;
    private boolean optOut;

    public Tracker(Matomo matomo, TrackerBuilder config) {
        this.matomo = matomo;
        this.config = config;
    }

    public void setOptOut(boolean optOut) {
        this.optOut = optOut;
    }

    /** Takes an event; while not opted out it would be sent, and the stand-in sends nothing. */
    public void track(Object event) {
    }

    public boolean isOptOut() {
        return optOut;
    }
}
