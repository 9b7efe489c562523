// Stand-in for the fused location provider's last-location call (play-services-location).
package apicall;

import apifeature.ApiFeature;

public final class LastLocationRequest {
    public Object call;
    public int methodKey;
    public Object features;
    public boolean autoResolve;

    public LastLocationRequest() {
    }

    public LastLocationRequest(LastLocationRequest request, ApiFeature[] features, boolean autoResolve, int methodKey) {
        this.call = request.call;
        this.features = features;
        this.autoResolve = autoResolve;
        this.methodKey = methodKey;
    }
}
