// Stand-in for the Google Maps client's TileProvider (play-services-maps).
package com.google.android.gms.maps.model;

public interface TileProvider {
    /** Returned where there is no tile and none will come. */
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
