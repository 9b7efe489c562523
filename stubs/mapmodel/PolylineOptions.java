// Stand-in for the Google Maps client's PolylineOptions (play-services-maps).
package mapmodel;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions implements Parcelable {
    public final List<LatLng> points = new ArrayList<>();
    public float width = 10f;
    public int color = Color.BLACK;
    public float zIndex;
    public boolean visible = true;
    public boolean clickable;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> more) {
        for (LatLng point : more) {
            points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /**
     * Two ints are always written as 0 whatever the options hold, and unlike the library's
     * PolylineOptions there are no SafeParcelable headers and no CREATOR.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(points);
        out.writeInt(0);
        out.writeFloat(width);
        out.writeInt(color);
        out.writeInt(0);
        out.writeFloat(zIndex);
        out.writeInt(visible ? 1 : 0);
        out.writeInt(clickable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
