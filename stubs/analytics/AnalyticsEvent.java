// Stand-in for the Matomo analytics SDK's site-search event (matomo-sdk-android, not served): it
// is handed to the tracker stand-in, which sends nothing.
package analytics;

import org.matomo.sdk.Tracker;

public final class AnalyticsEvent {
    public final AnalyticsParams params;
    public final String keyword;
    public int type;
    public Integer count;

    public AnalyticsEvent(AnalyticsParams params, String keyword) {
        this.params = params;
        this.keyword = keyword;
    }

    public void send(Tracker tracker) {
        tracker.track(this);
    }
}
