package layers;

/** The renderer of a map data layer; popupId is its info window layout. */
public final class LayerRenderer {
    public static int popupId;
}
