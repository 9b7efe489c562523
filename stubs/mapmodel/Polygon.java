// Stand-in for the Google Maps client's Polygon (play-services-maps).
package mapmodel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.Calls;
import com.google.android.gms.maps.model.LatLng;

import ipc.proxy.BaseProxy;

import java.util.List;

public final class Polygon {
    public final BaseProxy delegate;

    /**
     * The delegate is kept without the null check that the library's Polygon constructor makes.
     */
    public Polygon(BaseProxy delegate) {
        this.delegate = delegate;
    }

    public void remove() {
        Calls.call(delegate, 1, null);
    }

    public void setPoints(List<LatLng> points) {
        Calls.call(delegate, 3, data -> data.writeTypedList(points));
    }

    public List<LatLng> getPoints() {
        return Calls.ask(delegate, 4, null, reply -> reply.createTypedArrayList(LatLng.CREATOR));
    }

    public void setStrokeColor(int color) {
        Calls.call(delegate, 9, data -> data.writeInt(color));
    }

    public void setTag(Object tag) {
        Calls.call(delegate, 27, data -> data.writeStrongBinder(ObjectWrapper.wrap(tag).asBinder()));
    }

    public Object getTag() {
        return ObjectWrapper.unwrap(Calls.ask(delegate, 28, null, reply -> IObjectWrapper.asInterface(reply.readStrongBinder())));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Polygon
                && Calls.ask(delegate, 19, data -> data.writeStrongBinder(((Polygon) other).delegate.asBinder()), reply -> reply.readInt() != 0);
    }

    @Override
    public int hashCode() {
        return Calls.ask(delegate, 20, null, reply -> reply.readInt());
    }
}
