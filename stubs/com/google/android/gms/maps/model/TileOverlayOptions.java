// Stand-in for the Google Maps client's TileOverlayOptions (play-services-maps). The tile
// provider crosses to the renderer as an ITileProviderDelegate binder.
package com.google.android.gms.maps.model;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.internal.Renderer;

import delegates.ParcelHelper;

public final class TileOverlayOptions implements Parcelable {
    /**
     * These options are set through public fields here, with no range check; the library's
     * transparency setter rejects values outside 0 to 1.
     */
    public TileProvider tileProvider;
    public boolean visible = true;
    public float zIndex;
    public boolean fadeIn = true;
    public float transparency;

    public TileOverlayOptions tileProvider(TileProvider provider) {
        tileProvider = provider;
        return this;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStrongBinder(new ProviderBinder(tileProvider));
        out.writeInt(visible ? 1 : 0);
        out.writeFloat(zIndex);
        out.writeInt(fadeIn ? 1 : 0);
        out.writeFloat(transparency);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** ITileProviderDelegate: code 1 is getTile(x, y, zoom). */
    static final class ProviderBinder extends Binder {
        final TileProvider provider;

        ProviderBinder(TileProvider provider) {
            this.provider = provider;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1) {
                return false;
            }
            data.enforceInterface(Renderer.TILE_PROVIDER);
            int x = data.readInt();
            int y = data.readInt();
            int zoom = data.readInt();
            reply.writeNoException();
            ParcelHelper.writeTyped(reply, provider.getTile(x, y, zoom));
            return true;
        }
    }
}
