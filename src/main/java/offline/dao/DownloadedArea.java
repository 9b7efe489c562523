/*
 * Holds one offline download region: its bounds as four coordinates, the settings of its tile
 * pyramid and its progress counters, which DAO code reads and writes field by field. Both
 * constructors set the same defaults: start level 11, three levels, downloading, not downloaded,
 * not paused, nothing counted and a creation time of now. The full constructor also counts the
 * tiles covering the bounds at the start level, and getStatusText turns the counters into a
 * display string.
 */
package offline.dao;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.time.LocalDateTime;

import app.maputil.MapUtils;
import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

public final class DownloadedArea {
    public String areaId;
    public String name;
    public double size;
    public long actualSize;
    public LocalDateTime created;
    public boolean downLoading;
    public boolean downloaded;
    public boolean paused;
    public boolean visibleOnMap;
    public mapmodel.Polyline overlay;
    public String identifier;
    public String urlType;
    public int startLevel;
    public int numberLevels;
    public int numberTilesAtTopLevelDownloadedSoFar;
    public double swLat;
    public double swLon;
    public double neLat;
    public double neLon;
    public int numberTilesAtTopLevel;
    public long timeToDownloadLatestTilePyramide;

    public DownloadedArea() {
        this.created = LocalDateTime.now();
        this.downLoading = true;
        this.downloaded = false;
        this.paused = false;
        this.startLevel = 11;
        this.numberLevels = 3;
        this.numberTilesAtTopLevelDownloadedSoFar = 0;
        this.timeToDownloadLatestTilePyramide = 3000000000L;
    }

    /**
     * Rebuilds the bounds from the four stored doubles on each call, so it reflects any later
     * change to those fields.
     */
    public final LatLngBounds getBounds() {
        return new LatLngBounds(new LatLng(this.swLat, this.swLon), new LatLng(this.neLat, this.neLon));
    }

    /**
     * Chooses among three texts: with no tiles counted it shows waiting; with none left, including
     * a count above the total, it shows verifying; otherwise it shows bytes so far over an
     * estimate adding 72000 per remaining top-level tile. For 10 tiles, 4 done and actualSize
     * 500000, the estimate is 500000 + 6 * 72000 = 932000, both formatted by MapUtils.formatBytes.
     */
    public final String getStatusText() {
        return this.numberTilesAtTopLevelDownloadedSoFar == 0 ? MapsActivity.instance.getString(R.string.waiting) : this.numberTilesAtTopLevel - this.numberTilesAtTopLevelDownloadedSoFar < 1 ? MapsActivity.instance.getString(R.string.verifying) : MapUtils.formatBytes(this.actualSize) + " / " + MapUtils.formatBytes(this.actualSize + (this.numberTilesAtTopLevel - this.numberTilesAtTopLevelDownloadedSoFar) * 72000);
    }

    /**
     * Locks on the class object rather than the instance, the same lock ListQueryCallable takes
     * when it sets numberTilesAtTopLevelDownloadedSoFar, so these writes share one lock across all
     * areas.
     */
    public final void setTimeToDownloadLatestTilePyramide(long delay) {
        synchronized(DownloadedArea.class) {
            this.timeToDownloadLatestTilePyramide = delay;
        }
    }

    /**
     * The first argument is stored as areaId and drawing is stored as identifier.
     */
    public DownloadedArea(String identifier, String name, double size, String drawing, LatLngBounds bounds) {
        this.created = LocalDateTime.now();
        this.downLoading = true;
        this.downloaded = false;
        this.paused = false;
        this.startLevel = 11;
        this.numberLevels = 3;
        this.numberTilesAtTopLevelDownloadedSoFar = 0;
        this.timeToDownloadLatestTilePyramide = 3000000000L;
        this.areaId = identifier;
        this.name = name;
        this.size = size;
        this.identifier = drawing;
        this.swLat = bounds.southwest.latitude;
        this.swLon = bounds.southwest.longitude;
        this.neLat = bounds.northeast.latitude;
        this.neLon = bounds.northeast.longitude;
        // Both corners are mapped to tile coordinates at startLevel, which is 11 here because it
        // was set above; rows are taken as south-west minus north-east, so the south-west tile
        // must have the larger row for the count to be positive.
        common.TileCoordinate neTile = mathutil.TileMath.toTile(new LatLng(this.neLat, this.neLon), this.startLevel);
        common.TileCoordinate swTile = mathutil.TileMath.toTile(new LatLng(this.swLat, this.swLon), this.startLevel);
        // Inclusive spans multiplied: if neTile.column - swTile.column is 2 and swTile.row - neTile.row is 1,
        // this is 3 * 2 = 6.
        this.numberTilesAtTopLevel = (neTile.column - swTile.column + 1) * (swTile.row - neTile.row + 1);
    }

}
