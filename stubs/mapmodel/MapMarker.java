// Stand-in for the Google Maps client's Marker (play-services-maps).
package mapmodel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.Calls;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

import delegates.MarkerDelegate;
import delegates.MarkerDelegateProxy;
import delegates.ParcelHelper;

public final class MapMarker {
    public final MarkerDelegate delegate;

    /**
     * The delegate is kept without the null check that the library's Marker constructor makes.
     */
    public MapMarker(MarkerDelegate delegate) {
        this.delegate = delegate;
    }

    private MarkerDelegateProxy proxy() {
        return (MarkerDelegateProxy) delegate;
    }

    public void remove() {
        Calls.call(proxy(), 1, null);
    }

    /**
     * A null position is sent as an absent value here, while the library's Marker rejects it with
     * IllegalArgumentException.
     */
    public void setPosition(LatLng position) {
        Calls.call(proxy(), 3, data -> ParcelHelper.writeTyped(data, position));
    }

    public LatLng getPosition() {
        return Calls.ask(proxy(), 4, null, reply -> ParcelHelper.readTyped(reply, LatLng.CREATOR));
    }

    public void setTitle(String title) {
        Calls.call(proxy(), 5, data -> data.writeString(title));
    }

    public String getTitle() {
        return Calls.ask(proxy(), 6, null, reply -> reply.readString());
    }

    public void setSnippet(String snippet) {
        Calls.call(proxy(), 7, data -> data.writeString(snippet));
    }

    public String getSnippet() {
        return Calls.ask(proxy(), 8, null, reply -> reply.readString());
    }

    public void showInfoWindow() {
        Calls.call(proxy(), 11, null);
    }

    public void hideInfoWindow() {
        Calls.call(proxy(), 12, null);
    }

    public void setVisible(boolean visible) {
        Calls.call(proxy(), 14, data -> data.writeInt(visible ? 1 : 0));
    }

    public boolean isVisible() {
        return Calls.ask(proxy(), 15, null, reply -> reply.readInt() != 0);
    }

    public void setIcon(BitmapDescriptor icon) {
        Calls.call(proxy(), 18, data -> data.writeStrongBinder(icon.wrapper.asBinder()));
    }

    public void setTag(Object tag) {
        Calls.call(proxy(), 29, data -> data.writeStrongBinder(ObjectWrapper.wrap(tag).asBinder()));
    }

    public Object getTag() {
        return ObjectWrapper.unwrap(Calls.ask(proxy(), 30, null, reply -> IObjectWrapper.asInterface(reply.readStrongBinder())));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MapMarker
                && Calls.ask(proxy(), 16, data -> data.writeStrongBinder(((MapMarker) other).delegate.asBinder()), reply -> reply.readInt() != 0);
    }

    @Override
    public int hashCode() {
        return Calls.ask(proxy(), 17, null, reply -> reply.readInt());
    }
}
