// Stand-in for the Matomo analytics SDK's event parameters (matomo-sdk-android, not served).
package analytics;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsParams {
    public final Map<String, String> values = new HashMap<>();
}
