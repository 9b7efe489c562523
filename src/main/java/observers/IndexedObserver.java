package observers;

import androidx.lifecycle.Observer;

import app.dispatch.TaskRunnable;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import mapmodel.PolylineOptions;

import offline.dao.DownloadedArea;

import se.cyrono.minkarta.MapsActivity;

/**
 * Kind 15: follows the downloaded areas for the map. An area without an outline gets one, a
 * rectangle around its bounds that is shown while offline maps are shown.
 */
public final class IndexedObserver implements Observer<Object> {
    /** The colour and width of an area's outline. */
    public static final int OUTLINE_COLOR = 0xFF2D7CAD;
    public static final float OUTLINE_WIDTH = 5f;

    public final int kind;
    public final Object target;

    public IndexedObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        MapsActivity activity = (MapsActivity) target;
        for (Object item : (List) value) {
            DownloadedArea area = (DownloadedArea) item;
            if (area.overlay == null) {
                PolylineOptions outline = new PolylineOptions().color(OUTLINE_COLOR).width(OUTLINE_WIDTH);
                outline.add(new LatLng(area.swLat, area.swLon)).add(new LatLng(area.neLat, area.swLon))
                        .add(new LatLng(area.neLat, area.neLon)).add(new LatLng(area.swLat, area.neLon))
                        .add(new LatLng(area.swLat, area.swLon));
                new TaskRunnable(area, 21, outline).run();
                activity.viewModel.listeners.add(area.overlay);
            }
        }
    }
}
