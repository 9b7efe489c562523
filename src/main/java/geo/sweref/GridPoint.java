package geo.sweref;

/**
 * Point, consisting of northing and easting.
 */
public final class GridPoint {
    /**
     * Both fields are public and mutable. SweRefConverter stores radians and series parameters in
     * them, not only metres.
     */
    public double northing;
    public double easting;
    
    public GridPoint(final double northing, final double easting) {
        super();
        this.northing = northing;
        this.easting = easting;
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
    public GridPoint(final double northing, final double easting, final int variant) {
        // The variant argument is ignored.
        this(northing, easting);
    }
}
