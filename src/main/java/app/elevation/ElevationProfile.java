/*
 * Computes chart data from a list of ProfilePoints: axis limits rounded to a step that grows with
 * the elevation range, the total path length, and each point's share of that length. All of it is
 * done once in the constructor, which also writes cumulativeDistance into the given points.
 */
package app.elevation;

import tallafen.FieldExtractor;

import app.maputil.MapUtils;

import java.util.Comparator;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

// Elevation profile along a path: rounded axis limits, total length and relative distance of each point.
public final class ElevationProfile {
    public final double minValue;
    public final double maxValue;
    public final double totalDistance;
    public final List<ProfilePoint> points;

    public ElevationProfile(ArrayList points) {
        // An empty list throws NoSuchElementException here, before any field is set.
        ProfilePoint maxPoint = ((java.util.Optional<ProfilePoint>) points.stream().max(Comparator.comparing(new FieldExtractor(4)))).orElseThrow(new NoSuchElementSupplier(0));
        ProfilePoint minPoint = ((java.util.Optional<ProfilePoint>) points.stream().min(Comparator.comparing(new FieldExtractor(5)))).orElseThrow(new NoSuchElementSupplier(1));
        this.points = points;
        double eleRange = computeStep(minPoint.elevation, maxPoint.elevation);
        // Example: min 103 and max 137 give a range of 34 and a step of 25, so max is
        // ceil(5.48)*25 = 150 and min is floor(4.12)*25 = 100.
        this.maxValue = Math.ceil(maxPoint.elevation / eleRange) * eleRange;
        eleRange = computeStep(minPoint.elevation, maxPoint.elevation);
        this.minValue = Math.floor(minPoint.elevation / eleRange) * eleRange;
        List positions = (List) points.stream().map(new FieldExtractor(6)).collect(Collectors.toList());
        this.totalDistance = MapUtils.pathLengthMeters(positions);
        ProfilePoint pt;
        if (points.size() >= 2) {
            pt = (ProfilePoint)points.get(0);
            for (ProfilePoint pt2 : (ArrayList<ProfilePoint>) points) {
                double length = MapUtils.distanceRadians(pt.position, pt2.position) * 6371009.0;
                double dy = Math.abs(pt.elevation - pt2.elevation);
                Math.sqrt(dy * dy + length * length);
                pt = pt2;
            }
        }

        double cumDist = 0.0;
        // From index 1 on, each point gets the ground distance summed so far (radian distance
        // times 6371009.0) divided by totalDistance. The first point keeps 0, and the last is then
        // set to exactly 1.0; with one point, that single point becomes 1.0.
        for(int i = 1; i < this.points.size(); ++i) {
            cumDist += MapUtils.distanceRadians(((ProfilePoint)this.points.get(i - 1)).position, ((ProfilePoint) this.points.get(i)).position) * 6371009.0;
            ((ProfilePoint) this.points.get(i)).cumulativeDistance = cumDist / this.totalDistance;
        }

        ((ProfilePoint)this.points.get(this.points.size() - 1)).cumulativeDistance = 1.0;
    }

    /**
     * The int cast truncates the range, and thresholds then pick the step: under 11 gives 2, under
     * 25 gives 5, under 200 gives 25, under 400 gives 50, and anything larger gives 100.
     */
    public static int computeStep(double min, double max) {
        int step = (int)(max - min);
        if (step < 11) {
            return 2;
        } else if (step < 25) {
            return 5;
        } else if (step < 200) {
            return 25;
        } else {
            return step < 400 ? 50 : 100;
        }
    }
}
