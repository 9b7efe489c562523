/*
 * Turns a numeric layer ID into a TileProvider, creating most providers lazily and keeping them so
 * repeated calls share memory and disk caches. getProvider handles the asset, offline and debug
 * IDs itself and translates the others to a second numbering passed to getNetworkProvider. That
 * method builds each NetworkTileProvider from the WmsRequest returned by layerRegistry, with its
 * own cache version and minimum zoom.
 */
package app.tiles;

import android.graphics.Color;

import melsalor.MapLayers;

import com.google.android.gms.maps.model.TileProvider;

public final class TileProviderFactory {
    /**
     * The source of the WmsRequest for each network layer ID.
     */
    public final MapLayers layerRegistry;
    /**
     * Every provider made here uses 512-pixel tiles.
     */
    public final int tileSize;

    /**
     * All provider fields start null and are filled on first request for their ID.
     */
    public AssetTileProvider topoAssetProvider = null;
    public AssetTileProvider orthoAssetProvider = null;
    /**
     * Field numbers do not match the getNetworkProvider IDs: 4 and 3 fill networkProvider4 and
     * networkProvider3, IDs 5 to 11 fill networkProvider6 to networkProvider12, and the default
     * fills networkProvider1.
     */
    public NetworkTileProvider networkProvider1 = null;
    public NetworkTileProvider networkProvider4 = null;
    public NetworkTileProvider networkProvider3 = null;
    public NetworkTileProvider networkProvider6 = null;
    public NetworkTileProvider networkProvider7 = null;
    public NetworkTileProvider networkProvider8 = null;
    public NetworkTileProvider networkProvider9 = null;
    public NetworkTileProvider networkProvider10 = null;
    public NetworkTileProvider networkProvider11 = null;
    public NetworkTileProvider networkProvider12 = null;
    public DebugTileProvider debugGreyProvider = null;
    public DebugTileProvider debugYellowProvider = null;

    public TileProviderFactory() {
        layerRegistry = new MapLayers();
        tileSize = 512;
    }

    public final TileProvider getProvider(int layerID) {

        switch (layerID) {
            case 1:
                if (topoAssetProvider == null) {
                    // Topographic assets cover zoom 4 to 10.
                    topoAssetProvider = new AssetTileProvider(tileSize, 10, "topowebb");
                }
                return topoAssetProvider;
            case 2:
                // A new OfflineTileProvider, with its own empty memory cache, is created on each
                // call for this ID.
                return new OfflineTileProvider(tileSize);
            case 4:
                // getProvider IDs translate as 4 to 1, 6 to 3, 5 to 4 and 7 to 13 to 5 to 11; ID 1
                // is handled by the default branch of getNetworkProvider.
                return getNetworkProvider(1);
            case 3:
                if (orthoAssetProvider == null) {
                    // Orthophoto assets cover zoom 4 to 5.
                    orthoAssetProvider = new AssetTileProvider(tileSize, 5, "ortofoto");
                }
                return orthoAssetProvider;
            case 6:
                return getNetworkProvider(3);
            case 5:
                return getNetworkProvider(4);
            case 7:
                return getNetworkProvider(5);
            case 8:
                return getNetworkProvider(6);
            case 9:
                return getNetworkProvider(7);
            case 10:
                return getNetworkProvider(8);
            case 11:
                return getNetworkProvider(9);
            case 12:
                return getNetworkProvider(10);
            case 13:
                return getNetworkProvider(11);
            case 14:
                if (debugGreyProvider == null) {
                    debugGreyProvider = new DebugTileProvider(tileSize, Color.rgb(61, 61, 61));
                }
                return debugGreyProvider;
            case 15:
                if (debugYellowProvider == null) {
                    debugYellowProvider = new DebugTileProvider(tileSize, Color.rgb(255, 255, 0));
                }
                return debugYellowProvider;
            // Unknown IDs get the same provider as ID 4.
            default:
                return getNetworkProvider(1);
        }
    }

    private NetworkTileProvider getNetworkProvider(int layerID) {

        switch (layerID) {
            case 4:
                if (networkProvider4 == null) {
                    // Cache version 7, tiles from zoom 6.
                    networkProvider4 = new NetworkTileProvider(layerRegistry.getLayer(layerID), 7, 6);
                }
                return networkProvider4;
            case 3:
                if (networkProvider3 == null) {
                    // Cache version 7, tiles from zoom 11.
                    networkProvider3 = new NetworkTileProvider(layerRegistry.getLayer(layerID), 7, 11);
                }
                return networkProvider3;
            case 5:
                if (networkProvider6 == null) {
                    networkProvider6 =  new NetworkTileProvider(layerRegistry.getLayer(layerID), 7, 6);
                }
                return networkProvider6;
            case 6:
                if (networkProvider7 == null) {
                    // The one-argument constructor gives cache version 7 and minimum zoom 4.
                    networkProvider7 =  new NetworkTileProvider(layerRegistry.getLayer(layerID));
                }
                return networkProvider7;
            case 7:
                if (networkProvider8 == null) {
                    networkProvider8 =  new NetworkTileProvider(layerRegistry.getLayer(layerID));
                }
                return networkProvider8;
            case 8:
                if (networkProvider9 == null) {
                    networkProvider9 =  new NetworkTileProvider(layerRegistry.getLayer(layerID));
                }
                return networkProvider9;
            case 9:
                if (networkProvider10 == null) {
                    // Cache version 1, tiles from zoom 12.
                    networkProvider10 =  new NetworkTileProvider(layerRegistry.getLayer(layerID), 1, 12);
                }
                return networkProvider10;
            case 10:
                if (networkProvider11 == null) {
                    networkProvider11 =  new NetworkTileProvider(layerRegistry.getLayer(layerID), 1, 12);
                }
                return networkProvider11;
            case 11:
                if (networkProvider12 == null) {
                    networkProvider12 =  new NetworkTileProvider(layerRegistry.getLayer(layerID), 1, 12);
                }
                return networkProvider12;
            default:
                // Covers 1 and any other ID, but always loads layer 1 from the registry, with
                // cache version 7 and minimum zoom 11.
                if (networkProvider1 == null) {
                    networkProvider1 =  new NetworkTileProvider(layerRegistry.getLayer(1), 7, 11);
                }
                return networkProvider1;
        }
    }
}
