/*
 * Holds one saved place: its name, category, creation date, coordinates, a show-on-map flag and,
 * once placed, its map marker. Places are read from and written to GeoJSON Feature objects, and
 * the JSON constructor reads back the same property names that writeProperties writes. toMarker
 * builds the marker options, and setCategory updates the live marker before calling save on the
 * activity's searchTaskQueue.
 */
package app.favorites;

import android.util.JsonWriter;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

import logging.Log2;

import org.json.JSONException;
import org.json.JSONObject;

import se.cyrono.minkarta.MapsActivity;

import mapmodel.MapMarker;
import mapmodel.MarkerOptions;

public class Favorite implements Serializable {

	public boolean showOnMap = true;

	public String date;
	public String name;
	public String category;
	public Double latitude;
	public Double longitude;
	
	public MapMarker marker;

	/**
	 * A null name or category falls back to the default labels, while the date and coordinates are
	 * stored exactly as given.
	 */
	public Favorite(String date, String name, String category, Double latitude, Double longitude) {
		this.date = date;
		this.name = name != null ? name : "Markerad plats";
		this.category = category != null ? category : "Okategoriserad";
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Stamps the place with the current time in Date.toString() form.
	 */
	public Favorite(String name, String category, Double latitude, Double longitude) {
		this((new Date()).toString(), name, category, latitude, longitude);
	}

	/**
	 * Reads a GeoJSON Feature. A missing key leaves its field null (showOnMap stays true), because
	 * the default labels of the other constructors are not applied here.
	 */
	public Favorite(JSONObject json) throws JSONException {
		if (json.has("properties")){
			JSONObject p = json.getJSONObject("properties");
			if (p.has("name")){
				this.name = p.getString("name");
			}
			if (p.has("category")){
				this.category = p.getString("category");
			}
			if (p.has("date")){
				this.date = p.getString("date");
			}
			if (p.has("showOnMap")){
				this.showOnMap = p.getBoolean("showOnMap");
			}
		}
		if (json.has("geometry")){
			JSONObject g = json.getJSONObject("geometry");
			if (g.has("coordinates")){
				// GeoJSON stores coordinates as [longitude, latitude]
				this.latitude = g.getJSONArray("coordinates").getDouble(1);
				this.longitude = g.getJSONArray("coordinates").getDouble(0);
			}
		}
	}

	/**
	 * Requires marker to be set, since its snippet is changed and its info window reopened to show
	 * the new category. An empty string becomes the default category.
	 */
	public void setCategory(String category){
		this.category = category.isEmpty() ? "Okategoriserad" : category;
		this.marker.setSnippet(this.category);
		this.marker.showInfoWindow();
		MapsActivity.instance.searchTaskQueue.save();
	}

	/**
	 * Writes {"type":"Feature","geometry":...,"properties":...}. An IOException is logged at level
	 * 4 and not rethrown, so the caller is never told that the write failed.
	 */
	public void writeFeature(JsonWriter writer){
		try {
			writer.beginObject();
			writer.name("type").value("Feature");
			this.writeGeometry(writer);
			this.writeProperties(writer);
			writer.endObject();
		} catch (IOException e) {
			Log2.log(4, "Could not store bookmark: " + e.getMessage());
		}
	}

	public void writeGeometry(JsonWriter writer) throws IOException {
		writer.name("geometry");
		writer.beginObject();
		writer.name("type").value("Point");
		writer.name("coordinates");
		writer.beginArray();
		writer.value(longitude);
		writer.value(latitude);
		writer.endArray();
		writer.endObject();
	}

	public void writeProperties(JsonWriter writer) throws IOException {
		writer.name("properties");
		writer.beginObject();
		writer.name("name").value(this.name);
		writer.name("category").value(this.category);
		writer.name("date").value(this.date);
		writer.name("showOnMap").value(this.showOnMap);
		writer.endObject();
	}

	/**
	 * Both coordinates must be non-null, because building the LatLng unboxes them. The options are
	 * marked draggable.
	 */
	public MarkerOptions toMarker(){
		MarkerOptions options = new MarkerOptions();
		options.title = this.name;
		options.snippet = this.category;
		options.position(new LatLng(this.latitude, this.longitude));
		options.draggable = true;
		return options;
	}
}
