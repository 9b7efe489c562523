package app.property;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Registerenhetsområde contains all polygons, lines and holes which make up the entire area
 */
public final class AreaInfo {
    /**
     * Filled by PropertyRegister.parseArea: lines hold PolylineOptions, polygons hold PolygonOptions,
     * and holes hold lists of LatLng.
     */
    public final ArrayList lines     = new ArrayList(),
                           polygons  = new ArrayList(),
                           holes     = new ArrayList();

    /** Central point of the area */
    public    LatLng       centroid;
    /** Value of "typ" */
    public    String       type;
    public    Integer      areaNumber;
}
