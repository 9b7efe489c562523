package geo.sweref;

/**
 * Parameters of a transverse Mercator projection, with the series coefficients used by {@link SweRefConverter}.
 */
public final class TransverseMercatorParams {
    /**
     * Central meridian, in radians.
     */
    public final double centralMeridian;
    
    /**
     * Meridian arc scale, including the scale on the central meridian.
     */
    public double meridianScale;
    
    /**
     * False offset added to the projected easting.
     */
    public final double falseEasting;
    
    /**
     * Indexes 0 to 3 convert between conformal and geodetic latitude, and 4 to 7 drive the complex
     * series. The arrays are final, but their contents are writable.
     */
    public final double[] inverseSeries = new double[8];
    public final double[] forwardSeries = new double[8];
    
    /**
     * @param ellipsoid semi-major axis and inverse flattening of the ellipsoid
     * @param falseEasting false offset of the projected easting
     * @param scale Scale in constant meridian.
     * @param centralMeridian Central meridian, in radians.
     */
    public TransverseMercatorParams(final GridPoint ellipsoid, final double falseEasting, final double scale, final double centralMeridian) {
        super();
        this.falseEasting = falseEasting;
        this.centralMeridian = centralMeridian;
        // One over the inverse flattening gives f, about 0.0033528 for PROJECTION.
        final double eftNorthern = 1.0 / ellipsoid.easting;
        final double flattening, circumference;
        // flattening holds n = f / (2 − f), about 0.0016792 for PROJECTION.
        flattening = eftNorthern / (2.0 - eftNorthern);
        final double flatteningPow2 = flattening * flattening;
        // a·scale / (1 + n) · (1 + n²/4 + n⁴/64), roughly 6.3649e6 m for PROJECTION.
        circumference = ((flatteningPow2 / 16.0 + 1.0) * flatteningPow2 / 4.0 + 1.0) * (ellipsoid.northing * scale) / (1.0 + flattening); // meridian scale
        
        // Not final, so changing it later rescales both conversions.
        this.meridianScale = circumference;
        this.inverseSeries[0] = (2.0 - ((2.0 - 116.0 * flattening / 45.0) * flattening + 2.0 / 3.0) * flattening) * flattening;
        this.inverseSeries[1] = (7.0 / 3.0 - (227.0 * flattening / 45.0 + 8.0 / 5.0) * flattening) * flatteningPow2;
        final double flatteningPow3 = flatteningPow2 * flattening;
        this.inverseSeries[2] = (56.0 / 15.0 - 136.0 * flattening / 35.0) * flatteningPow3;
        final double flatteningPow4 = flatteningPow3 * flattening;
        this.inverseSeries[3] = 4279.0 * flatteningPow4 / 630.0;
        // Starting from −n makes the terms at 4 to 7 carry −n, −n², −n³ and −n⁴.
        double flatteningPow = -flattening;
        this.inverseSeries[4] = (1.0 / 2.0 - (2.0 / 3.0 - (37.0 / 96.0 - flattening / 360.0) * flattening) * flattening) * flatteningPow;
        flatteningPow = flatteningPow * flattening;
        this.inverseSeries[5] = ((1.0 / 15.0 - 437.0 * flattening / 1440.0) * flattening + 1.0 / 48.0) * flatteningPow;
        flatteningPow = flatteningPow * flattening;
        this.inverseSeries[6] = (17.0 / 480.0 - 37.0 * flattening / 840.0) * flatteningPow;
        this.inverseSeries[7] = flatteningPow * flattening * 4397.0 / 161280.0;
        
        this.forwardSeries[0] = (((4.0 - 82.0 * flattening / 15.0) * flattening + 2.0) * flattening / 3.0 + -2.0) * flattening;
        this.forwardSeries[1] = (5.0 - (13.0 * flattening / 3.0 + 16.0 / 5.0) * flattening) * flatteningPow2 / 3.0;
        this.forwardSeries[2] = (34.0 * flattening / 7.0 + -26.0 / 5.0) * flatteningPow3 / 3.0;
        this.forwardSeries[3] = 1237.0 * flatteningPow4 / 630.0;
        this.forwardSeries[4] = (1.0 / 2.0 - (2.0 / 3.0 - (41.0 * flattening / 180.0 + 5.0 / 16.0) * flattening) * flattening) * flattening;
        this.forwardSeries[5] = (13.0 / 48.0 - (3.0 / 5.0 - 557.0 * flattening / 1440.0) * flattening) * flatteningPow2;
        this.forwardSeries[6] = (61.0 / 240.0 - flattening * 103.0 / 140.0) * flatteningPow3;
        this.forwardSeries[7] = flatteningPow4 * 49561.0 / 161280.0;
        
    }
    
}
