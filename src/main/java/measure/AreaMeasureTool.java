/*
 * Draws an area measurement on the map as a polygon with one labelled marker. Vertices accumulate
 * in the list inherited from MeasureTool. The first vertex only places the marker, the second
 * creates the polygon from the stored options, and each later vertex resends the whole list
 * through the polygon's delegate proxy. finish appends the closing point and sends the marker
 * colour, while reset removes both map objects and rebuilds the options. The marker title is
 * recomputed from the vertices on every change.
 */
package measure;

import android.os.Parcel;
import android.os.RemoteException;

import app.elevation.NoSuchElementSupplier;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import compat.PermissionCompat;

import melsalor.DoubleValueMapper;
import melsalor.GeoFormat;

import ipc.proxy.BaseProxy;

import java.util.List;
import java.util.stream.Collectors;

import logging.Log2;

import delegates.ParcelHelper;
import mapdelegate.PolygonDelegateProxy;

import tallafen.FieldExtractor;

import mapmodel.MapMarker;
import mapmodel.MarkerOptions;
import mapmodel.Polygon;
import mapmodel.PolygonOptions;

import se.cyrono.minkarta.MapsActivity;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class AreaMeasureTool extends MeasureTool {
    public Polygon polygon;
    public MapMarker marker;
    /**
     * Template for the polygon. addVertex copies points into it, so after the polygon exists this
     * object still holds those points until reset replaces it.
     */
    public PolygonOptions polygonOptions;

    public AreaMeasureTool() {
        // The stroke width reuses the marker radius (5 sp in pixels), and the colours come from
        // MeasureTool's constants.
        PolygonOptions options = new PolygonOptions();
        options.strokeWidth = markerRadius;
        options.strokeColor = LINE_COLOR;
        options.fillColor = FILL_COLOR;
        options.zIndex = 5;
        options.clickable = true;

        polygonOptions = options;
    }

    @Override
    public final void addVertex(LatLng latLng) {
        vertices.add(latLng);

        // Two points are the fewest for which a polygon is created here; a single vertex only gets
        // the marker.
        if (vertices.size() == 2) {
            GoogleMap geoMapView = MapsActivity.instance.map;
            PolygonOptions options = polygonOptions;
            if (vertices == null) {
                throw new NullPointerException("points must not be null.");
            }
            for (LatLng point : vertices) {
                options.points.add(point);
            }
            Polygon created = polygon = geoMapView.addPolygon(options);
            // Tag the new polygon with this tool
            try {
                // Sends a wrapped reference to this tool to the new polygon's delegate.
                ObjectWrapper tag = new ObjectWrapper(this);
                BaseProxy proxy = (PolygonDelegateProxy) created.delegate;
                Parcel data = proxy.obtainData();
                ParcelHelper.writeInterface(data, tag);
                proxy.transact(data, 27);
            } catch (RemoteException e) {
                // Remote failures surface as the unchecked RuntimeRemoteException, so callers need
                // no checked exception handling.
                throw new RuntimeRemoteException(e);
            }
        } else if (vertices.size() > 2) {
            // Hand the new points to the polygon
            try {
                // Each later vertex resends the full vertex list rather than just the new point.
                PermissionCompat.checkNotNull(vertices, "points must not be null.");
                BaseProxy proxy = (PolygonDelegateProxy) polygon.delegate;
                Parcel data = proxy.obtainData();
                data.writeTypedList(vertices);
                proxy.transact(data, 3);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        // Runs for every vertex, including the first, for which it creates the marker.
        updateMarker(latLng);

        Log2.log(2, "Area measurement vertex added");
    }

    @Override
    public final void reset() {
        // Either map object may be null here: the polygon if fewer than two vertices were added,
        // and the marker if none were.
        vertices.clear();
        if (polygon != null) {
            polygon.remove();
        }
        if (marker != null) {
            marker.remove();
        }

        marker = null;
        polygon = null;

        //Reset polygon options
        PolygonOptions options = new PolygonOptions();
        options.strokeWidth = markerRadius;
        options.strokeColor = LINE_COLOR;
        options.fillColor = FILL_COLOR;
        options.zIndex = 5;
        options.clickable = true;

        // A fresh options object is needed because the old one still holds the previous polygon's
        // points, which would otherwise reappear in the next polygon.
        polygonOptions = options;

        Log2.log(2, "Area measurement deleted");
    }

    @Override
    public final void finish(LatLng latLng) {
        // Without a polygon (fewer than two vertices), the measurement is discarded instead of
        // finished.
        if (polygon != null) {
            // The finishing point is appended, so two taps plus finish give a three-point polygon.
            vertices.add(latLng);
            try {
                PermissionCompat.checkNotNull(vertices, "points must not be null.");
                BaseProxy proxy = (PolygonDelegateProxy) polygon.delegate;
                Parcel data = proxy.obtainData();
                data.writeTypedList(vertices);
                proxy.transact(data, 3);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            // Sends the marker colour to the polygon after the final point list has been sent.
            int color = MARKER_COLOR;
            try {
                BaseProxy proxy = (PolygonDelegateProxy) polygon.delegate;
                Parcel data = proxy.obtainData();
                data.writeInt(color);
                proxy.transact(data, 9);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            updateMarker(latLng);
            finished = true;
            Log2.log(2, "Area measurement finished, vertices: " + vertices.size());
        } else {
            reset();
        }
    }

    @Override
    public final void select() {
        // Requires the polygon to exist. MeasureController.deselectAll calls this on every stored
        // measurement.
        int color = MARKER_COLOR;
        try {
            BaseProxy proxy = (PolygonDelegateProxy) polygon.delegate;
            Parcel data = proxy.obtainData();
            data.writeInt(color);
            proxy.transact(data, 9);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Creates the label marker on the first call and afterwards moves and retitles it. The title
     * is GeoFormat.formatArea of the current vertices, and the info window is reopened each time.
     */
    public final void updateMarker(LatLng latLng) {

        if (marker == null) {
            GoogleMap geoMapView = MapsActivity.instance.map;
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.title = GeoFormat.formatArea(vertices);
            options.icon = style;
            marker = geoMapView.addMarker(options);
            marker.setTag(this);
        } else {
            if (vertices.size() > 2) {
                // Put the label in the middle of the polygon's bounding box
                double maxLatitude = ((List) vertices.stream().map(new FieldExtractor(20))
                        .collect(Collectors.toList())).stream().mapToDouble(new DoubleValueMapper(1)).max()
                        .orElseThrow(new NoSuchElementSupplier(3));
                double minLatitude = ((List) vertices.stream().map(new FieldExtractor(21))
                        .collect(Collectors.toList())).stream().mapToDouble(new DoubleValueMapper(2)).min()
                        .orElseThrow(new NoSuchElementSupplier(4));
                double maxLongitude = ((List) vertices.stream().map(new FieldExtractor(22))
                        .collect(Collectors.toList())).stream().mapToDouble(new DoubleValueMapper(3)).max()
                        .orElseThrow(new NoSuchElementSupplier(5));
                double minLongitude = ((List) vertices.stream().map(new FieldExtractor(23))
                        .collect(Collectors.toList())).stream().mapToDouble(new DoubleValueMapper(0)).min()
                        .orElseThrow(new NoSuchElementSupplier(2));
                // With more than two points the streams are never empty, so their orElseThrow
                // suppliers do not fire. Example: latitudes 10, 12 and 14 with longitudes 20, 24
                // and 22 give 10 + (14 − 10)/2 = 12 and 20 + (24 − 20)/2 = 22.
                marker.setPosition(new LatLng(minLatitude + (maxLatitude - minLatitude) / 2.0,
                        minLongitude + (maxLongitude - minLongitude) / 2.0));
            } else {
                // With two vertices or fewer, the marker simply follows the latest point.
                marker.setPosition(latLng);
            }

            marker.setTitle(GeoFormat.formatArea(vertices));
        }

        marker.showInfoWindow();
    }
}
