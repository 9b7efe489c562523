/*
 * Turns one property record from JSON into map shapes. The constructor fixes a 3 sp stroke width
 * and takes a label from the first register designation when none is given. It then passes each
 * element of "registerenhetsomrade" to parseArea. parseArea builds an AreaInfo holding polygons,
 * holes, lines and a centroid, converting every coordinate pair through toLatLng, and appends it
 * to areas. A JSONException is logged and stops parsing at that point.
 */
package app.property;

import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

import json.JsonObjectWrapper;

import geo.sweref.SweRefConverter;

import logging.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import registry.RegisterDesignation;

import se.cyrono.minkarta.MapsActivity;

import mapmodel.PolygonOptions;
import mapmodel.PolylineOptions;


public final class PropertyRegister {
    public        LatLngBounds  bounds;
    public        String        label;

    /**
     * Holds one AreaInfo per area that parseArea finished without a JSONException, in input order.
     */
    public final ArrayList areas = new ArrayList();

	/**
	 * Pixel value of 3 sp. It is set first in the constructor because parseArea, called later in
	 * that constructor, copies it onto every polygon.
	 */
	public final float strokeWidth;

    /**
     * @param label label to use; if null, the register designation is used instead
     */
    public PropertyRegister(final JsonObjectWrapper property, final LatLngBounds bounds, String label) {
        // Depends on MapsActivity.instance already existing, since its display metrics scale the
        // width.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3, MapsActivity.instance.getResources().getDisplayMetrics());
        try {
            this.bounds = bounds;
            this.label  = label;

            // Only the first designation is read. It replaces the label only when the caller
            // passed null, so a null label with a missing or empty designation array stays null.
            if (property.getValue( "registerbeteckning" ) != null) {
                JSONArray avgChild = new JSONArray( property.getValue( "registerbeteckning" ) );
                if (avgChild.length() > 0) {
                    RegisterDesignation designation = new RegisterDesignation( avgChild.getJSONObject( 0 ) );
                    if (label == null) {
                        this.label = designation.toString();
                    }
                }
            }

            if (property.getValue( "registerenhetsomrade" ) != null) {
                JSONArray areaArray = new JSONArray( property.getValue( "registerenhetsomrade" ) );
                // A JSONException thrown here exits the whole loop, so later areas are skipped
                // while areas already added remain. Exceptions inside parseArea are caught there,
                // so parsing continues with the next area.
                for ( int count = 0; count < areaArray.length(); count++ ) {
                    JSONObject areaObj = areaArray.getJSONObject(count);
                    parseArea(areaObj);
                }
            }
        } catch (JSONException e) {
            Log2.log(Log.INFO, "Parsing registerenhet " + e.getMessage());
        }
    }

    /**
     * Passes element 1 as the converter's first argument and element 0 as its second, swapping the
     * array order.
     */
    public static LatLng toLatLng(JSONArray coords) throws JSONException {
        return SweRefConverter.toLatLng(coords.getDouble(1), coords.getDouble(0));
    }

    /**
     * The AreaInfo is added only after every step succeeds. Any JSONException, such as a shape
     * without "type", discards the whole area, including shapes already built.
     */
    public final void parseArea(JSONObject areaObj) {
        try {
            AreaInfo pa = new AreaInfo();
            if (areaObj.has("typ")) {
                pa.type = areaObj.getString("typ");
            }

            if (areaObj.has("omradesnummer")) {
                pa.areaNumber = areaObj.getInt("omradesnummer");
            }

            if (areaObj.has("yta")) {
                JSONArray yta = areaObj.getJSONArray("yta");
                for (int shapesNo = 0; shapesNo < yta.length(); shapesNo++) {
                    JSONObject oneshape = yta.getJSONObject(shapesNo);
                    // Type names are matched ignoring case. Shapes of any other type are silently
                    // skipped.
                    if (oneshape.getString("type").equalsIgnoreCase("Polygon")) {
                        JSONArray allCords = oneshape.getJSONArray("coordinates");
                        if (allCords.length() > 0) {
                            // Ring 0 is the outer boundary and rings 1 onward are holes. An empty
                            // coordinates array produces neither a polygon nor holes.
                            JSONArray shape = allCords.getJSONArray(0); // the "edge" (not the "hole")
                            PolygonOptions polygon = new PolygonOptions();
                            polygon.strokeWidth = strokeWidth;
                            polygon.strokeColor = Color.CYAN;
                            polygon.fillColor = 0x6600FFFF;
                            polygon.zIndex = 25;
                            for (int cordsNo = 0; cordsNo < shape.length(); cordsNo++) {
                                LatLng cur = toLatLng( shape.getJSONArray( cordsNo ) );
                                polygon.points.add( cur );
                            }
                            pa.polygons.add(polygon);
                            for (int holeNo = 1; holeNo < allCords.length(); holeNo++) {
                                JSONArray hole2 = allCords.getJSONArray(holeNo);
                                ArrayList hole = new ArrayList();
                                for (int cordsNo2 = 0; cordsNo2 < hole2.length(); cordsNo2++) {
                                    LatLng cur = toLatLng( hole2.getJSONArray(cordsNo2) );
                                    hole.add( cur );
                                }
                                // Holes go into one flat list on the area, not attached to their
                                // polygon. With two polygons, their holes end up mixed in
                                // pa.holes.
                                pa.holes.add(hole);
                            }
                        }
                    } else {
                        if (oneshape.getString("type").equalsIgnoreCase("Linestring")) {
                            if (oneshape.has("coordinates")) {
                                JSONArray allCords = oneshape.getJSONArray("coordinates");

                                PolylineOptions currline = new PolylineOptions();
                                // A fixed width of 10, unlike polygons, which use the sp-scaled
                                // strokeWidth.
                                currline.width = 10;
                                currline.color = Color.CYAN;
                                currline.zIndex = 25;
                                for (int cordsNo = 0; cordsNo < allCords.length(); cordsNo++) {
                                    LatLng cur = toLatLng(allCords.getJSONArray(cordsNo));
                                    currline.add( cur );
                                }
                                pa.lines.add(currline);
                            }
                        }
				    }
                }
            }

            // If the key is absent, centroid stays null.
            if (areaObj.has("centralpunktskoordinat")) {
                JSONObject cpObj = areaObj.getJSONObject("centralpunktskoordinat");
                pa.centroid = toLatLng(cpObj.getJSONArray("coordinates"));
            }
            areas.add(pa);
        } catch (JSONException e) {
            Log2.log(Log.INFO, "Parsing enhetsomrade " + e.getMessage());
        }
    }
}
