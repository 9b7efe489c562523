/*
 * Groups favorites under one category name in insertion order, as a raw list that the adapter and
 * the options listener index by child position.
 */
package app.favorites;

import java.util.ArrayList;

public class FavoriteCategory {
	public String name;
	public final ArrayList favorites = new ArrayList();
	
	public FavoriteCategory(String name) {
		this.name = name;
	}

    public void addFavorite(Favorite favorite){
        // favorites carrying this placeholder name are never listed
        if (!favorite.name.equals("haONEoyare2!#\u20ac\u20ac:::4/&/%#%(#"))
            this.favorites.add(favorite);
    }
}
