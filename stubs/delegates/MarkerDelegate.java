// Stand-in for the Google Maps client's IMarkerDelegate interface (play-services-maps).
package delegates;

import android.os.IInterface;

public interface MarkerDelegate extends IInterface {
}
