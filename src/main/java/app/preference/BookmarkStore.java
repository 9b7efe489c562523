package app.preference;

import android.util.JsonWriter;

import androidx.activity.g_2;

import app.favorites.Favorite;
import app.favorites.FavoriteCategory;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import logging.Log2;

import mapmodel.MapMarker;
import mapmodel.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.cyrono.minkarta.MapsActivity;

import settings.AppPreferences;

import tallafen.FavoriteDialogFragment;

/**
 * Kind 11 is the store of saved places: categories in the user's order, each with its places,
 * kept as GeoJSON in filesDir/favorites.json. Kind 12 belongs to the map's tap: a hidden position
 * marker and the task that looks a tapped point up (payload).
 */
public final class BookmarkStore {
    public static final String FILE_NAME = "favorites.json";

    public final int kind;
    public final ArrayList<FavoriteCategory> categories = new ArrayList<>();
    public Object payload;
    public Object marker;

    public BookmarkStore(int kind) {
        this.kind = kind;
        if (kind == 11) {
            load();
        } else {
            MarkerOptions options = new MarkerOptions().position(new LatLng(0, 0));
            options.visible = false;
            marker = MapsActivity.instance.map.addMarker(options);
            payload = new g_2(this);
        }
    }

    private File file() {
        return new File(MapsActivity.instance.getFilesDir(), FILE_NAME);
    }

    private void load() {
        File file = file();
        if (!file.exists()) {
            return;
        }
        try {
            JSONArray features = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getJSONArray("features");
            for (int i = 0; i < features.length(); i++) {
                addToCategory(new Favorite(features.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            Log2.log(4, "Could not load bookmark file: " + e.getMessage());
        }
    }

    /** Writes every place, category by category, as one GeoJSON feature collection. */
    public void save() {
        try (JsonWriter writer = new JsonWriter(new FileWriter(file()))) {
            writer.beginObject();
            writer.name("type").value("FeatureCollection");
            writer.name("features").beginArray();
            for (FavoriteCategory category : categories) {
                for (Object favorite : category.favorites) {
                    ((Favorite) favorite).writeFeature(writer);
                }
            }
            writer.endArray();
            writer.endObject();
        } catch (IOException e) {
            Log2.log(4, "Could not store bookmarks: " + e.getMessage());
        }
    }

    public List<String> getCategoryNames() {
        List<String> names = new ArrayList<>();
        for (FavoriteCategory category : categories) {
            names.add(category.name);
        }
        return names;
    }

    private void addToCategory(Favorite favorite) {
        int index = getCategoryNames().indexOf(favorite.category);
        FavoriteCategory category;
        if (index < 0) {
            category = new FavoriteCategory(favorite.category);
            categories.add(category);
        } else {
            category = categories.get(index);
        }
        category.addFavorite(favorite);
    }

    /** Adds a place with its marker to the map and saves it. */
    public void add(Favorite favorite) {
        addToCategory(favorite);
        MapMarker added = MapsActivity.instance.map.addMarker(favorite.toMarker());
        added.setTag(favorite);
        added.setVisible(AppPreferences.preferences.getBoolean("show_saved_places", true));
        favorite.marker = added;
        save();
    }

    /** Moves a place out of the category it was in into the one it names now. */
    public void moveFavorite(Favorite favorite, String fromCategory) {
        int from = getCategoryNames().indexOf(fromCategory);
        // A place that is no longer there (deleted while its dialog was open) is not put back.
        if (from >= 0 && categories.get(from).favorites.remove(favorite)) {
            addToCategory(favorite);
        }
        save();
    }

    /** Removes a place and its marker. */
    public void removeFavorite(Favorite favorite) {
        for (FavoriteCategory category : categories) {
            category.favorites.remove(favorite);
        }
        if (favorite.marker != null) {
            favorite.marker.remove();
        }
        save();
    }

    /** Opens the dialog of a saved place's marker. */
    public void openFavorite(MapMarker favoriteMarker, boolean isNew) {
        new FavoriteDialogFragment(favoriteMarker, this, isNew).show(MapsActivity.instance.getSupportFragmentManager(), "FavoriteDialog");
    }

    /** Shows or hides the markers of all saved places. */
    public void setVisible(boolean visible) {
        for (FavoriteCategory category : categories) {
            for (Object item : category.favorites) {
                Favorite favorite = (Favorite) item;
                if (favorite.marker != null) {
                    favorite.marker.setVisible(visible);
                }
            }
        }
    }
}
