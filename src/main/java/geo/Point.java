package geo;

import com.google.android.gms.maps.model.LatLng;

public abstract class Point implements Geometry {
	public final LatLng coordinates;
	
	/**
	 * Creates new Point
	 * 
	 * @param coordinates LatLng, mandatory
	 */
	public Point(LatLng coordinates) {
		super();
		// Checked here so the final coordinates field is never null afterwards.
		if (coordinates == null) throw new IllegalArgumentException("Coordinates cannot be null");
		this.coordinates = coordinates;
	}


	/**
	 * Returns the type of Geometry
	 * 
	 * @return Point
	 */
	@Override
	public final String getType() { return "Point"; }
	
	@Override
	public final String toString() {
		// Prints coordinates on its own line.
		return "Point{\n coordinates=" + coordinates + "\n}\n";
	}
	
}
