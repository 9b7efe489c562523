package offline;

import app.tiles.TileProviderFactory;

import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The tile overlay lists of each map type, built on first use by MapsActivity.setMapType and
 * reused, with the providers they draw from.
 */
public final class MapTypeCache {
    public final TileProviderFactory tileProviders = new TileProviderFactory();
    public List baseOnly;
    public List baseWithTopLayer;
    public List provider5Layers;
    public List baseWithTransparentLayer;
    public List baseWithTransparentAndTopLayer;
    public List alternateBase;
    public List alternateWithExtraLayer;
    public List provider8Layers;
    public List provider9Layers;
    public List provider10Layers;

    /** The topographic map: bundled tiles at low zoom, the WMS map, then downloaded tiles. */
    public ArrayList createBaseLayers() {
        return layers(1, 4, 2);
    }

    /** The orthophoto: bundled tiles at low zoom, then the WMS orthophoto. */
    public ArrayList createAlternateBaseLayers() {
        return layers(3, 7);
    }

    private ArrayList layers(int... providers) {
        ArrayList<TileOverlayOptions> list = new ArrayList<>();
        for (int i = 0; i < providers.length; i++) {
            TileOverlayOptions options = new TileOverlayOptions();
            options.zIndex = i;
            options.tileProvider(tileProviders.getProvider(providers[i]));
            list.add(options);
        }
        return list;
    }
}
