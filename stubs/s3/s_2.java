// Stand-in for the Google Maps client's created map-fragment delegate (play-services-maps), under
// the name MapsActivity reads: `b` is the IMapFragmentDelegate proxy.
package s3;

import ipc.proxy.BaseProxy;

public final class s_2 {
    public final BaseProxy b;

    public s_2(BaseProxy b) {
        this.b = b;
    }
}
