// Stand-in for the map fragment's lifecycle helper of the Google Maps client (play-services-maps),
// under the name MapsActivity reads: `a` is the created delegate, or null before the fragment's
// view exists; `h` holds the OnMapReadyCallbacks that wait for it.
package s3;

import java.util.ArrayList;
import java.util.List;

public final class t_2 {
    public s_2 a;
    public final List<Object> h = new ArrayList<>();
}
