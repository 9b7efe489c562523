package geo.sweref;

/**
 * Point, consisting of easting and northing.
 */
public final class GridPoint {
    /**
     * Both fields are public and mutable. SweRefConverter stores radians and series parameters in
     * them, not only metres.
     */
    public double easting;
    public double northing;
    
    public GridPoint(final double easting, final double northing) {
        super();
        this.easting = easting;
        this.northing = northing;
    }
    
    /**
     * Rounds half up, and the long result is narrowed to int.
     */
    public final int roundedNorthing() {
        return (int) Math.round(this.northing);
    }
    
    public final int roundedEasting() {
        return (int) Math.round(this.easting);
    }
    
    // Every variant stores the same two values.
    public GridPoint(final double easting, final double northing, final int variant) {
        // The variant argument is ignored.
        this(easting, northing);
    }

    /** The northing in whole metres, which SweRefConverter.toSweRef keeps in easting. */
    public int getNorthing() {
        return (int) Math.round(easting);
    }

    /** The easting in whole metres, which SweRefConverter.toSweRef keeps in northing. */
    public int getEasting() {
        return (int) Math.round(northing);
    }
}
