// Stand-in for the Google Maps client's MarkerOptions (play-services-maps).
package mapmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

import delegates.ParcelHelper;

public final class MarkerOptions implements Parcelable {
    public LatLng position;
    public String title;
    public String snippet;
    public BitmapDescriptor icon;
    public boolean visible = true;
    public float alpha = 1f;
    public boolean draggable;

    /**
     * This accepts null without the IllegalArgumentException that the library's MarkerOptions
     * throws for a missing position.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Writes only seven values with no SafeParcelable field headers, unlike the library.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelHelper.writeTyped(out, position);
        out.writeString(title);
        out.writeString(snippet);
        out.writeStrongBinder(icon == null ? null : icon.wrapper.asBinder());
        out.writeInt(visible ? 1 : 0);
        out.writeFloat(alpha);
        out.writeInt(draggable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
