package elevationtask;

import app.elevation.DownloadTask;
import app.elevation.ElevationProfile;

import java.util.List;

import logging.Log2;

import measure.DistanceMeasureTool;

import se.cyrono.minkarta.MapsActivity;

/**
 * Fetches the heights along a measured line from the height service, keeps the profile on the
 * tool and shows it. A tool's profile is fetched once.
 */
public final class HeightProfileTask implements Runnable {
    public DistanceMeasureTool tool;

    @Override
    public void run() {
        tool.started = true;
        try {
            List points = (List) new DownloadTask(0, tool.polyline.getPoints()).call();
            if (points.isEmpty()) {
                // Nothing came back: a later click asks again.
                tool.started = false;
                return;
            }
            tool.elevationProfile = new ElevationProfile((java.util.ArrayList) points);
            MapsActivity.instance.measuringTools.showHeightProfile(tool.elevationProfile);
        } catch (Exception e) {
            tool.started = false;
            Log2.log(4, "Height profile failed: " + e.getMessage());
        }
    }
}
