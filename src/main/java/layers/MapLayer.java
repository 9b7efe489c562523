package layers;

/**
 * The map types of the layer dialog. The ordinal is stored as "maptype" and picks the tile
 * overlays in MapsActivity.setMapType; the profile name is the "mapprofile" of a shared link.
 */
public enum MapLayer {
    FASTIGHETSKARTA("fastighetskarta", true, false),
    TOPOWEBB("karta", false, false),
    TOPOWEBBNEDTONAD("nedtonadkarta", false, false),
    BERGOCHDAL("bergodal", false, false),
    BERGOCHDALGRANSER("bergodalmedgranser", true, false),
    FLYGBILD("flygbild", false, true),
    FLYGBILDGRANSER("flygbildmedgranser", true, true),
    HISTORISKAORTON60("flygbild1960", false, true),
    HISTORISKAORTON75("flygbild1975", false, true),
    TERRANGSKUGGNING("terrangskuggning", false, false);

    private final String profileName;
    private final boolean boundaries;
    private final boolean dark;

    MapLayer(String profileName, boolean boundaries, boolean dark) {
        this.profileName = profileName;
        this.boundaries = boundaries;
        this.dark = dark;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getName() {
        return name();
    }

    /** Property boundaries are drawn on top of this type. */
    public boolean hasBoundaries() {
        return boundaries;
    }

    /** The type is dark (aerial photos), so the scale bar is drawn light. */
    public boolean isDark() {
        return dark;
    }
}
