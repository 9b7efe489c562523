/*
 * Shows saved places grouped by category in an expandable list inside a dialog. onCreateDialog
 * inflates the content and calls refreshList. refreshList either builds the list or, when there
 * are no categories, shows a localized help page. populateList turns the store's categories into
 * adapter maps, sorting them in place when the preference allows, and adds the distance from the
 * last known location. It also wires the click, long-click and drag listeners, which call
 * populateList again after each change. listState carries the scroll state across these rebuilds.
 * scrollToFavorite turns a favorite into its flat row index.
 */
package tallafen;

import android.app.AlertDialog;

import android.os.Bundle;

import android.app.Dialog;
import android.os.Parcelable;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.model.LatLng;

import java.util.Comparator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;
import se.cyrono.minkarta.location.LMLocation;

import app.preference.BookmarkStore;
import app.favorites.Favorite;
import app.favorites.FavoriteCategory;
import app.favorites.FavoritesAdapter;
import app.maputil.MapUtils;
import melsalor.GeoFormat;
import settings.AppPreferences;
import handlers.ViewClickListener;

public class FavoritesDialogFragment extends DialogFragment {
    public static final int DEFAULT_FLAG = 0;

    /**
     * The store is read from MapsActivity.instance when the fragment is constructed, so the
     * activity must already be set by then.
     */
    public final BookmarkStore store = MapsActivity.instance.searchTaskQueue;
    public View contentView;
    public ExpandableListView listView;
    /**
     * Set by the drag listener just before a rebuild and restored at the end of populateList. Null
     * means there is nothing to restore.
     */
    public Parcelable listState = null;

    public final void populateList() {
        this.listView = this.contentView.findViewById(R.id.listview);
        List<FavoriteCategory> categories = (List<FavoriteCategory>) this.store.categories;
        String sorting = "sort_favorites_alphabetically";
        // Sorting reorders the store's own lists in place, so row positions keep matching store
        // indexes. The preference defaults to true, and a drop in FavoriteDragListener sets it to
        // false.
        if (AppPreferences.preferences.getBoolean(sorting, true)) {
            categories.sort(Comparator.comparing(new FieldExtractor(0)));
        }

        ArrayList groupData = new ArrayList();
        ArrayList childData = new ArrayList();

        for (int i = 0; i < categories.size(); i++) {
            String keyOne = "NAME";
            // Each map is read by the adapter through the NAME key listed in groupFrom.
            Map mapOne = new LinkedHashMap();
            groupData.add(mapOne);
            mapOne.put(keyOne, categories.get(i).name);
            List<Map<String, Object>> childDataItem = new ArrayList();
            List<Favorite> favorites = categories.get(i).favorites;

            if (AppPreferences.preferences.getBoolean(sorting, true)) {
                favorites.sort(Comparator.comparing(new FieldExtractor(1)));
            }

            for (int i2 = 0; i2 < favorites.size(); i2++) {
                String anotherKey = "NAME";
                Map anotherMap = new LinkedHashMap();
                childDataItem.add(anotherMap);
                anotherMap.put(anotherKey, favorites.get(i2).name);
                String keyThree = "DISTANCE";
                // The distance stays empty when no location is available.
                String str = "";

                Favorite favorite = favorites.get(i2);
                LMLocation location = MapsActivity.instance.location;
                if (location.isLocationAvailable()) {
                    LatLng currentLatLng = location.lastLatLng;
                    // For example, an angle of 0.001 radians becomes about 6371 m before it is
                    // formatted.
                    LatLng favoriteLatLng = new LatLng(favorite.latitude, favorite.longitude);
                    // angular distance times the mean Earth radius in metres
                    str = GeoFormat.formatDistance(MapUtils.distanceRadians(currentLatLng, favoriteLatLng)
                            * 6.371009E06);
                }

                anotherMap.put(keyThree, str);
            }

            childData.add(childDataItem);
        }

        // Keys and view ids pair up by index, so NAME fills favorite_title and DISTANCE fills
        // favorite_distance.
        String[] groupFrom = new String[]{"NAME"};
        int[] groupTo = new int[]{R.id.heading};
        String[] childFrom = new String[]{"NAME", "DISTANCE"};
        int[] childTo = new int[]{R.id.favorite_title, R.id.favorite_distance};
        FavoritesAdapter adapter = new FavoritesAdapter(getContext(), groupData, groupFrom, groupTo, childData,
                childFrom, childTo);
        adapter.host = this;
        this.listView.setAdapter(adapter);
        this.listView.setOnChildClickListener(new FavoriteChildClickListener(this, 0));
        this.listView.setOnItemLongClickListener(new FavoriteLongClickListener());
        this.listView.setOnDragListener(new FavoriteDragListener(this));

        if (this.listState != null) {
            this.listView.onRestoreInstanceState(this.listState);
        }
    }

    public final void refreshList() {
        // The help page is shown only when there are no categories at all; otherwise it is hidden
        // after the list is built.
        if (((List) this.store.categories).size() > 0) {
            populateList();
            this.contentView.findViewById(R.id.favorite_empty).setVisibility(View.GONE);
        } else {
            WebView wv = this.contentView.findViewById(R.id.favorite_empty);
            // The language code selects Swedish text for sv and English for every other language.
            // After that, the variable holds the page HTML.
            String locale = Locale.getDefault().getLanguage();
            if ("sv".equalsIgnoreCase(locale)) {
                locale = "<!DOCTYPE html><html lang='sv'><head><meta charset='UTF-8'></head>" +
                        "<style>p {text-align: left; padding-left: 10px; padding-right: 10px;}" +
                        "</style>" +
                        "<body><h3 style='text-align: center'>Markera och spara en plats</h3>" +
                        "<p>Gör ett långt tryck med fingertoppen var som helst i kartan för att sätta ut en" +
                        " markering och spara denna under Mina Platser.</p>" +
                        "<p>Du har möjlighet att namnge platsen samt tilldela den en kategori.</p>" +
                        "<p>Om du väljer att varken namnge eller kategorisera platsen sparas den med namnet" +
                        " ”Markerad plats” under kategorin ”Okategoriserad”.</p></body></html>";
            } else {
                locale = "<!DOCTYPE html><html lang='en'><head><meta charset='UTF-8'></head>" +
                        "<style>p {text-align: left; padding-left: 10px; padding-right: 10px;}" +
                        "</style>" +
                        "<body><h3 style='text-align: center'>Mark and save a place</h3>" +
                        "<p>Make a long press with your fingertip anywhere on the map to put out a" +
                        " selection and save it under My Places.</p>" +
                        "<p>You have the opportunity to name the place and assign it a category.</p>" +
                        "<p>If you choose not to name or categorize the place, it is saved with the " +
                        "name \"Marked place\" under the category \"Uncategorized\".</p></body>" +
                        "</html>";
            }

            // The HTML is passed as base64, so characters such as å, ä and ö reach the WebView
            // intact. Android's default charset for getBytes is UTF-8, which matches the declared
            // charset.
            wv.loadData(Base64.encodeToString(locale.getBytes(), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
            wv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder v = new AlertDialog.Builder(getContext(), R.style.MapSelectorTheme);
        // The content must be inflated before refreshList runs, because it looks up its views
        // inside contentView.
        this.contentView = requireActivity().getLayoutInflater().inflate(R.layout.favorite_list_dialog, null);
        refreshList();
        View view = requireActivity().getLayoutInflater().inflate(R.layout.favorite_list_title, null);
        ((TextView)view.findViewById(R.id.favorite_title_text)).setText(getResources().getString(R.string.favorites));
        ((ImageButton)view.findViewById(R.id.favorite_list_dialog_options))
                .setOnClickListener(new ViewClickListener(4, this));
        v.setCustomTitle(view);
        v.setView(this.contentView);
        v.setNegativeButton(R.string.close_dialog, new BookmarkDeleteListener(this, 0));
        return v.create();
    }

    /**
     * Adds the favorite's row in its category (after the header) to a row count for the categories
     * before its own: header and places if expanded, 1 if collapsed. A collapsed category, then an
     * expanded one with 3 places, then index 2 gives 8.
     */
    public final void scrollToFavorite(Favorite favorite) {
        List<FavoriteCategory> categories = (List<FavoriteCategory>) this.store.categories;
        int index = 0;
        boolean isFound = false;
        int sum = 0;
        for (FavoriteCategory fc : categories) {
            // Once the favorite is found, later categories only advance the index and add nothing
            // to the sum.
            if (!isFound) {
                List<Favorite> favoriteList = categories.get(index).favorites;
                if (favoriteList.contains(favorite)) {
                    int position = favoriteList.indexOf(favorite);
                    sum += position + 1;
                    isFound = true;
                } else if (this.listView.isGroupExpanded(index)) {
                    sum += favoriteList.size() + 1;
                } else {
                    sum += 1;
                }
            }
            index++;
        }
        // Offset 3 px and duration 0. If the favorite is in no category, the sum is the total row
        // count of all categories.
        this.listView.smoothScrollToPositionFromTop(sum, 3, 0);
    }
}
