/*
 * Holds three untyped public slots and inherits Observable. The no-argument constructor fills them
 * with fresh marker, polyline and polygon option objects, and sets clickable on the polyline and
 * polygon ones.
 */
package geo;

import java.util.Map;
import java.util.Observable;

import mapmodel.MarkerOptions;
import mapmodel.PolygonOptions;
import mapmodel.PolylineOptions;

public abstract class StateHolder extends Observable {

	public Object		state;
	public Object		values;
	public Object		options;

	/**
	 * Creates new StateHolder with default values
	 */
	public StateHolder() {
		super();
		
		state	= new MarkerOptions();
		PolylineOptions polylineStyle = new PolylineOptions();
		values	= polylineStyle;
		polylineStyle.clickable = true;
		PolygonOptions polygonStyle = new PolygonOptions();
		options	= polygonStyle;
		polygonStyle.clickable = true;
	}

	public final String getValue(String key) {
		return (String) ((Map) values).get(key);
	}

	public final boolean hasOptions() {
		return options != null;
	}

	/**
	 * Stores each argument directly, so options holds a Geometry, state a String and values a Map.
	 */
	public StateHolder(Geometry options, String state, Map values) {
		super();
		this.options = options;
		this.state = state;
		this.values = values;
	}
}
