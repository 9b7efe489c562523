package geo.sweref;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Log2;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

/**
 * Converts between SWEREF 99 TM and WGS 84 degrees.
 */
public abstract class SweRefConverter {
    /**
     * The GridPoint carries the semi-major axis 6378137 m as northing and the inverse flattening
     * 298.257222101 as easting. Then come the offset 500000, the scale 0.9996 and the central
     * meridian of 15 degrees.
     */
    public static final TransverseMercatorParams PROJECTION = new TransverseMercatorParams(new GridPoint(6378137, 298.257222101, 1), 500000, 0.9996, Math.toRadians(15.00));
    /**
     * There is no sign and no comma decimal, so "-12" yields 12 and "59,3" yields the two numbers
     * 59 and 3.
     */
    public static final Pattern NUMBER_PATTERN = Pattern.compile("\\d+(\\.\\d+)?");
    /**
     * Includes å, ä, ö and their capitals, so Swedish place names are caught.
     */
    public static final Pattern LETTER_PATTERN = Pattern.compile("[a-zA-ZåäöÅÄÖ]+");
    
    /**
     * Accepts sweref coordinates and returns WGS 84 LatLng.
     * 
     * @param north first SWEREF 99 TM coordinate
     * @param east second SWEREF 99 TM coordinate
     * @return converted LatLng
     */
    public static final LatLng toLatLng(final double north, final double east) {
        // p is scratch space: after the series, northing holds latitude and easting holds
        // longitude, both in radians.
        final GridPoint p = new GridPoint(north, east, 0);
        
        final double scale = PROJECTION.meridianScale;
        // The northing is divided by the scale with no offset; only the easting has
        // falseEasting (500000) removed.
        final double xi = (p.northing - 0.0) / scale;
        final double eta = (p.easting - PROJECTION.falseEasting) / scale;
        final double twoXi = xi + xi;
        final double cos2Xi = Math.cos(twoXi);
        final double sin2Xi = Math.sin(twoXi);
        // One exp gives both cosh and sinh of 2·eta.
        final double exp2Eta = Math.exp(eta + eta);
        final double expMinus2Eta = 1.0 / exp2Eta;
        final double cosh2Eta = (exp2Eta + expMinus2Eta) / 2.0;
        final double sinh2Eta = (exp2Eta - expMinus2Eta) / 2.0;
        final double re = cos2Xi * cosh2Eta * 2.0;
        final double im = -sin2Xi * sinh2Eta * 2.0;
        // Clenshaw summation of the series in complex form
        final double[] series = PROJECTION.inverseSeries;
        final double s7 = series[7];
        final double s6 = series[6];
        // Clenshaw over series[4..7], where re + i·im is 2cos(2ζ) for the complex ζ = xi + i·eta.
        final double partRe = (re * s7 + s6) * re - (im * im + 2.0) * s7 + series[5];
        final double partIm = ((re + re) * s7 + s6) * im;
        final double sumRe = partRe * re - partIm * im - s6 + series[4];
        final double sumIm = partIm * re + partRe * im;
        final double sinCosh = sin2Xi * cosh2Eta;
        final double cosSinh = cos2Xi * sinh2Eta;
        // The summed series, multiplied by sin(2ζ), is added to xi and eta.
        final double xiPrime = sinCosh * sumRe + xi - cosSinh * sumIm;
        final double etaPrime = cosSinh * sumRe + (sinCosh * sumIm + eta);
        final double conformalLat = Math.asin(Math.sin(xiPrime) / Math.cosh(etaPrime));
        // From here easting holds longitude in radians, shifted by the central meridian.
        p.easting = Math.atan2(Math.sinh(etaPrime), Math.cos(xiPrime)) + PROJECTION.centralMeridian;
        // conformal latitude to geodetic latitude
        final double twoLat = conformalLat + conformalLat;
        final double twoCos2Lat = Math.cos(twoLat) * 2.0;
        final double s3 = series[3];
        final double s2 = series[2];
        // Real Clenshaw over series[0..3], driven by 2cos(2χ) of the conformal latitude.
        final double latSum = ((twoCos2Lat * s3 + s2) * twoCos2Lat + series[1] - s3 * 2.0) * twoCos2Lat + series[0] - s2;
        p.northing = Math.sin(twoLat) * latSum + conformalLat;
        // Northing supplies the latitude and easting the longitude, both passed through Log2.round
        // with 13.
        LatLng latLng = new LatLng(Log2.round(Math.toDegrees(p.northing), 13), Log2.round(Math.toDegrees(p.easting), 13));
        return latLng;
    }
    
    /**
     * Expects degrees, latitude first.
     */
    public static final GridPoint toSweRef(final double lat, final double lng) {
        // Until the series run, northing holds latitude and easting holds longitude, both in
        // radians.
        final GridPoint p = new GridPoint(Math.toRadians(lat), Math.toRadians(lng), 0);
        
        // geodetic latitude to conformal latitude
        final double[] series = PROJECTION.forwardSeries;
        final double latitude = p.northing;
        final double twoCos2Lat = Math.cos(latitude + latitude) * 2.0;
        final double s3 = series[3];
        final double s2 = series[2];
        final double latSum = ((twoCos2Lat * s3 + s2) * twoCos2Lat + series[1] - s3 * 2.0) * twoCos2Lat + series[0] - s2;
        final double conformalLat = Math.sin(latitude + latitude) * latSum + latitude;
        final double tan = Math.tan(conformalLat);
        final double centralMeridian = PROJECTION.centralMeridian;
        final double cosDeltaLng = Math.cos(p.easting - centralMeridian);
        // If either guard fails, p is returned unchanged and still holds the input in radians.
        if (tan != 0.0 || cosDeltaLng != 0.0) {
            final double xiPrime = Math.atan2(tan, cosDeltaLng);
            final double cosLat = Math.cos(conformalLat);
            final double sinDeltaLngCosLat = Math.sin(p.easting - centralMeridian) * cosLat;
            // At ±1 the logarithm below would be infinite or undefined.
            if (!(sinDeltaLngCosLat <= -1.0) && sinDeltaLngCosLat != 1.0) {
                // atanh(x) = ½·ln((1 + x) / (1 − x)).
                final double etaPrime = Math.log((sinDeltaLngCosLat + 1.0) / (1.0 - sinDeltaLngCosLat)) / 2.0;
                final double twoXi = xiPrime + xiPrime;
                final double cos2Xi = Math.cos(twoXi);
                final double sin2Xi = Math.sin(twoXi);
                final double exp2Eta = Math.exp(etaPrime + etaPrime);
                final double expMinus2Eta = 1.0 / exp2Eta;
                final double cosh2Eta = (exp2Eta + expMinus2Eta) / 2.0;
                final double sinh2Eta = (exp2Eta - expMinus2Eta) / 2.0;
                final double re = cos2Xi * cosh2Eta * 2.0;
                final double im = -sin2Xi * sinh2Eta * 2.0;
                // Clenshaw summation of the series in complex form
                final double s7 = series[7];
                final double s6 = series[6];
                final double partRe = (re * s7 + s6) * re - (im * im + 2.0) * s7 + series[5];
                final double partIm = ((re + re) * s7 + s6) * im;
                final double sumRe = partRe * re - partIm * im - s6 + series[4];
                final double sumIm = partIm * re + partRe * im;
                final double sinCosh = sin2Xi * cosh2Eta;
                final double cosSinh = cos2Xi * sinh2Eta;
                final double scale = PROJECTION.meridianScale;
                // The northing gets no offset and the easting gets falseEasting (500000)
                // added, mirroring the subtraction in toLatLng.
                p.northing = (sinCosh * sumRe + xiPrime - cosSinh * sumIm) * scale + 0.0;
                p.easting = PROJECTION.falseEasting + (cosSinh * sumRe + (sinCosh * sumIm + etaPrime)) * scale;
            }
        }
        return p;
    }
    
    /**
     * Parses a coordinate pair from input text, a single number is ignored.<br/>
     * If any word is found in the input, null is returned, e.g. for a place name.
     * If the absolute value of the first number is greater than 180.0, the numbers are treated as SWEREF 99 TM and converted.<br/>
     * Coordinate ranges are checked, if out of range, an IllegalArgumentException is thrown.
     * 
     * @param input user-input containing the coordinates
     * @return The coordinate pair found in the input String, or null
     * @throws IllegalArgumentException if the coordinate or two are out of range
     * @throws NumberFormatException if there are more than two numbers in the input, or several commas after a leading digit
     */
    public static final LatLng parseCoordinate(final String input) {
        final List<Double> numbers = new ArrayList<Double>();
        final Matcher letterMatcher = LETTER_PATTERN.matcher(input);
        // Empty input gives -1 for both indexes, so substring(0, 1) is never reached.
        int firstIndex = input.indexOf(",");
        int lastIndex = input.lastIndexOf(",");
        
        // Two or more commas with a leading digit throw before the letter check, even if letters
        // follow.
        if (firstIndex != lastIndex && input.substring(0, 1).matches("\\d")) {
            throw new NumberFormatException();
        }
        // place names are most likely in the input.
        if (letterMatcher.find()) {
            return null;
        }
        
        final Matcher m = NUMBER_PATTERN.matcher(input);
        while (m.find()) {
            numbers.add(Double.parseDouble(m.group()));
        }
        // Three or more numbers throw; zero or one number falls through to null.
        if (numbers.size() > 1 && numbers.size() != 2) {
            throw new NumberFormatException();
        }
        if (numbers.size() == 2) {
            // treat as SWEREF 99 TM and throw if out of range.
            if (Math.abs(numbers.get(0)) > 180) {
                double north = numbers.get(0);
                double east = numbers.get(1);
                
                if (north < 6105000 || north > 7794100 || east < 213000 || east > 921200) {
                    // The message lookup requires MapsActivity.instance to be set.
                    IllegalArgumentException e = new IllegalArgumentException(MapsActivity.instance.getString(R.string.invalid_swerefcoordinate_outofrange));
                    e.initCause(new Throwable(MapsActivity.instance.getString(R.string.invalid_coordinate_sweref_message)));
                    throw e;
                }
                return SweRefConverter.toLatLng(north, east);
            }
            // try WGS84 and throw
            LatLng latLng = new LatLng(Double.valueOf(numbers.get(0)), Double.valueOf(numbers.get(1)));
            // The accepted box is latitude 55 to 70 and longitude 10.5 to 24.5 degrees.
            if (latLng.latitude < 55 || latLng.latitude > 70 || latLng.longitude < 10.5 || latLng.longitude > 24.5) {
                IllegalArgumentException e = new IllegalArgumentException(MapsActivity.instance.getString(R.string.invalid_wgs84coordinate_outofrange));
                e.initCause(new Throwable(MapsActivity.instance.getString(R.string.invalid_coordinate_latlon_message)));
                throw e;
            }
            return latLng;
        }
        return null;
    }
}
