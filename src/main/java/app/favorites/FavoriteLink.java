/*
 * Parses a shared-place link's query parameters into a position, a zoom, a map layer, a name and a
 * category. n and e are converted from SWEREF northing and easting to latitude and longitude, and
 * hasPosition is false when either one is missing or unparsable. An absent or unknown mapprofile
 * leaves layer null, and a missing name or category gets the same default labels that Favorite
 * uses.
 */
package app.favorites;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import layers.MapLayer;

import geo.sweref.SweRefConverter;

public class FavoriteLink {
	public LatLng position;
	public int zoom = 12;
	public String name;
	public String category;
	public MapLayer layer;
	public boolean hasPosition;
    /**
     * Each index of LAYER_NAMES is paired with one layer in the static block below, so the array
     * and the block must be kept in the same order.
     */
    public static final String[] LAYER_NAMES = {"karta", "fastighetskarta", "flygbild", "flygbildmedgranser", "flygbild1960", "flygbild1975", "bergodal", "bergodalmedgranser", "terrangskuggning"};
    public static final Map LAYER_BY_NAME;

    static {
        HashMap m = new HashMap();
        m.put(LAYER_NAMES[0], MapLayer.TOPOWEBB);
        m.put(LAYER_NAMES[1], MapLayer.FASTIGHETSKARTA);
        m.put(LAYER_NAMES[2], MapLayer.FLYGBILD);
        m.put(LAYER_NAMES[3], MapLayer.FLYGBILDGRANSER);
        m.put(LAYER_NAMES[4], MapLayer.HISTORISKAORTON60);
        m.put(LAYER_NAMES[5], MapLayer.HISTORISKAORTON75);
        m.put(LAYER_NAMES[6], MapLayer.BERGOCHDAL);
        m.put(LAYER_NAMES[7], MapLayer.BERGOCHDALGRANSER);
        m.put(LAYER_NAMES[8], MapLayer.TERRANGSKUGGNING);
        // Wrapped read-only so that no caller can alter this shared static map.
        LAYER_BY_NAME = Collections.unmodifiableMap(m);
    }

	public FavoriteLink(Uri u) {
		String northStr = u.getQueryParameter("n");
		String eastStr = u.getQueryParameter("e");
		String zoomStr = u.getQueryParameter("z");
		String mapProfileString = u.getQueryParameter("mapprofile");
		String nameStr = u.getQueryParameter("name");
		String categoryStr = u.getQueryParameter("category");

		hasPosition = true;

		try {
			if (northStr == null || eastStr == null) {
				hasPosition = false;
			} else {
				position = SweRefConverter.toLatLng(Double.parseDouble(northStr), Double.parseDouble(eastStr));
			}
		} catch (NumberFormatException e) {
			hasPosition = false;
		}

		// Example: z=20 gives 15+4=19, and z=-3 gives 0+4=4. A missing z makes parseInt throw
		// NumberFormatException, which leaves the default of 12.
		try {
			// clamp the requested zoom to 0..15, then offset it by 4
			zoom = Math.min(Math.max(Integer.parseInt(zoomStr), 0), 15) + 4;
		} catch (NumberFormatException e) {}

        if (mapProfileString != null) {
            // PredicateFilter type 0 tests plain string equality, so a layer is only chosen for an
            // exact, case-sensitive match with one of the keys.
            if (LAYER_BY_NAME.keySet().stream().anyMatch(new PredicateFilter(0, mapProfileString)))
                this.layer = (MapLayer)LAYER_BY_NAME.get(mapProfileString);
        }

        this.name = nameStr != null? nameStr : "Markerad plats";
        this.category = categoryStr != null? categoryStr : "Okategoriserad";
	}

}
