// Stand-in for the Google Maps client's PolygonOptions (play-services-maps).
package mapmodel;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions implements Parcelable {
    public final List<LatLng> points = new ArrayList<>();
    public final List<List<LatLng>> holes = new ArrayList<>();
    public float strokeWidth = 10f;
    public int strokeColor = Color.BLACK;
    public int fillColor = Color.TRANSPARENT;
    public float zIndex;
    public boolean visible = true;
    public boolean clickable;

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> more) {
        for (LatLng point : more) {
            points.add(point);
        }
        return this;
    }

    public PolygonOptions addHole(Iterable<LatLng> hole) {
        List<LatLng> list = new ArrayList<>();
        for (LatLng point : hole) {
            list.add(point);
        }
        holes.add(list);
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /**
     * The fields go out as a plain sequence, with holes as a count and then one list each; unlike
     * the library's PolygonOptions, there are no SafeParcelable headers and no CREATOR to read
     * them back.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(points);
        out.writeInt(holes.size());
        for (List<LatLng> hole : holes) {
            out.writeTypedList(hole);
        }
        out.writeFloat(strokeWidth);
        out.writeInt(strokeColor);
        out.writeInt(fillColor);
        out.writeFloat(zIndex);
        out.writeInt(visible ? 1 : 0);
        out.writeInt(clickable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
