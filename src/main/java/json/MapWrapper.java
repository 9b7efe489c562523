package json;

import java.util.HashMap;

/**
 * The features of a GeoJSON layer, as the keys of its feature map.
 */
public final class MapWrapper {
    public final HashMap map;

    public MapWrapper(HashMap map) {
        this.map = map;
    }
}
