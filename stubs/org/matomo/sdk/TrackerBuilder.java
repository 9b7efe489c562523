// Stand-in for the Matomo analytics SDK's TrackerBuilder (matomo-sdk-android, not served): the
// server address and site id of the real builder are not part of the app's code.
package org.matomo.sdk;

public final class TrackerBuilder {
    public String applicationBaseUrl;
}
