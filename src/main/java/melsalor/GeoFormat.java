/*
 * Turns raw geographic numbers into display strings: a coordinate into degrees, minutes and
 * seconds, a polygon of LatLng points into its area on a sphere, and a distance into metres or
 * kilometres. All three methods are static and share the one-decimal decimalFormat, so every
 * result carries one decimal and the default locale's decimal separator.
 */
package melsalor;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Formats coordinates, areas and distances as text.
 */
public abstract class GeoFormat {

    /*
    Constants
     */

    public static final DecimalFormat
    decimalFormat = new DecimalFormat("0.0"),
    preciseFormat = new DecimalFormat("#.00000");

    /*
    Public methods
     */

    public static String formatDms(double coordinate) {
        // The sign is dropped, so -59.5 and 59.5 both give 59°30'0.0''. For 18.0625: degrees 18,
        // remainder 0.0625, minutes floor(3.75) = 3, seconds 225 - 180 = 45, giving 18°3'45.0''.
        int degrees = Math.abs((int)coordinate);
        double remainingPart = Math.abs(coordinate) - degrees;
        int minutes = (int)Math.floor(remainingPart * 60);
        double seconds = Math.abs(remainingPart * 3600 - minutes * 60);
        return degrees + "°" + minutes + "'" + decimalFormat.format(seconds) + "''";
    }

    public static String formatArea(ArrayList<LatLng> points) {
        // Calculate the spherical area of the polygon
        double area = 0.0;

        if (points.size() >= 3) {
            LatLng last = points.get(points.size() - 1);
            double lat = Math.toRadians(last.latitude);
            double tan = Math.tan((Math.PI / 2 - lat) / 2);
            double lon = Math.toRadians(last.longitude);
            double tempTan, tempLon;
            double cLon;

            // Each step takes the edge from the previous point to this one; seeding tan and lon
            // from the last point closes the ring, and the summed terms are an area in steradians.
            for (LatLng point: points) {
                tempTan = Math.tan((Math.PI / 2 - Math.toRadians(point.latitude)) / 2);
                tempLon = Math.toRadians(point.longitude);
                cLon = tempLon - lon;
                area += 2 * Math.atan2(Math.sin(cLon) * (tan * tempTan), 1 + Math.cos(cLon) * (tan * tempTan));
                tan = tempTan;
                lon = tempLon;
            }

            // Multiply by the squared earth radius in meters
            double r = 6371009.0 * 6371009.0;
            area *= r;
        }
        // Abs gives clockwise and counter-clockwise rings the same value; with fewer than three
        // points the area stays 0 and prints as 0.0 m².
        area = Math.abs(area);

        // Handle hecto areas
        String unit;
        // The bound is strict: 25000 m² prints 2.5 ha, while exactly 10000 stays 10000.0 m².
        if (area > 10000) {
            area /= 10000;
            unit = "ha";
        } else {
            unit = "m\u00B2";
        }
        return decimalFormat.format(area) + " " + unit;
    }

    /**
     * @param distance Distance in meter.
     */
    public static String formatDistance(double distance) {
        NumberFormat format = decimalFormat;
        // Same strict bound: 1500 prints 1.5 km, while 1000 prints 1000.0 m.
        if (distance > 1000) {
            return format.format(distance / 1000.0) + " km";
        } else {
            return format.format(distance) + " m";
        }
    }
}
