/*
 * Presents search results in a dialog whose title shows the query text and a result count. A
 * non-empty list is shown in a RecyclerView with this fragment as the click listener. An empty one
 * shows instead a localized HTML help page in a WebView, explaining coordinate, address and
 * property searches and that a connection is needed. Both buttons route to SearchDialogListener,
 * mode 0 to search again and mode 1 to close, and tapping a result refreshes it.
 */
package tallafen;

import android.app.AlertDialog;

import android.os.Bundle;

import android.app.Dialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.OnItemClickListener;
import app.search.ResultAdapter;
import app.search.SearchItem;
import app.search.SearchTask;
import handlers.ViewClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

public final class SearchResultDialogFragment extends DialogFragment implements OnItemClickListener {
    public static final int NO_CODE = 0;
    /**
     * Shown as the title label text.
     */
    public final  String title;
    /**
     * Displayed as given in the count label; it is never checked against results.size().
     */
    public final int count;
    /**
     * Items must be SearchItem instances, since onItemClick casts them. The adapter receives this
     * same list, so its positions index into it.
     */
    public final List results;

    public SearchResultDialogFragment(String title, int count, ArrayList results) {
        this.title = title;
        this.count = count;
        this.results = results;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder b;
        View result;
        b = new AlertDialog.Builder(this.getContext(), R.style.MapSelectorTheme);
        LayoutInflater el = this.requireActivity().getLayoutInflater();
        result = el.inflate(R.layout.searchresult_dialog, null);

        WebView notFound = result.findViewById(R.id.search_result_notfoundView);

        // A non-empty list hides the WebView so that only the RecyclerView shows, while an empty
        // list takes the help-page branch.
        if(results.size() > 0) {
            RecyclerView recyclerView = result.findViewById(R.id.search_result_recycler);
            ResultAdapter searchResultAdapter = new ResultAdapter(this.getContext(), results, this);
            searchResultAdapter.listener = this;
            // setHasFixedSize lets RecyclerView skip resizing itself when its items change.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(searchResultAdapter);
            notFound.setVisibility(View.GONE);
        }
		else {
			// The help page is chosen by the default locale's language code: "sv" gets Swedish and
			// anything else gets English.
			String mapFavoritecoord;
			byte[] dialog;
			dialog = null;
			if ("sv".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
				// Both pages share one structure: a heading, a note that searching needs a data
				// connection, then sections with sample inputs for coordinates, addresses and
				// property designations, plus links for the two coordinate systems.
				mapFavoritecoord = "<!DOCTYPE html>" +
						"<html lang='sv'>" +
						"<head>" +
						"<meta charset='UTF-8'>" +
						"</head>" +
						"<style>p {text-align: left; padding-left: 10px;}</style>" +
						"<body>" +
						"<h3><p style='text-align: center; font-family: sans-serif; font-weight: bold;'>Tyvärr gav din sökning ej något resultat</p></h3>" +
						"<hr>" +
						"<ul style='list-style-type: none; text-align: center; margin: 0; padding: 0;'>" +
						"<!-- Allmänt -->" +
						"<li><p>Sökning fungerar endast när du har internetanslutning.</p></li>" +
						"<li><h3>Sökning i Min Karta</h3><p>I Min Karta kan du söka på platser, fastigheter, adresser och koordinater inom Sveriges gränser.</p><p>Exempel och hjälp för dessa sökalternativ finns nedan.</p></li>" +
						"<!-- Koordinatsökning -->" +
						"<li><h3>Sökning på koordinater</h3><p>Koordinatsökning i Min Karta kan göras enligt två olika koordinatsystem, SWEREF 99 TM och WGS84.</p>" +
						"<p>Nord- och östkoordinater separeras med ett kommatecken.</p>" +
						"<p style='text-align: left; padding-left: 10px; font-weight: bold;'>Exempel på koordinatsökning:</p><p><strong>SWEREF 99 TM:</strong> 6727509, 616543<br><strong>WGS84:</strong> 60.666283, 17.132707</p>" +
						"<p>Mer information om koordinatsystemen:</p><p><a href='https://www.mapagency.example/sv/Kartor-och-geografisk-information/gps-geodesi-och-swepos/Referenssystem/Tredimensionella-system/SWEREF-99/'>SWEREF 99 TM</a><br>" +
						"<a href='https://www.mapagency.example/sv/Kartor-och-geografisk-information/gps-geodesi-och-swepos/Referenssystem/Tredimensionella-system/WGS-84/'>WGS84</a></p><br></li>" +
						"<!-- Adressökning -->" +
						"<li><h3>Sökning på adress</h3><p>För sökning på adress är det viktigt att kontrollera stavning och att separera gatunamn och gatunummer.</p>" +
						"<p>För att minska antalet sökträffar kan även kommun, postnummer eller postort läggas till.</p>" +
						"<p style='font-weight: bold;'>Exempel på adressökning:</p><p>Exempelgatan 1 Exempelstad</p></br></li>" +
						"<!-- Fastighetbeteckningssökning  -->" +
						"<li><h3>Sökning på fastighetsbeteckning</h3><p>Vid sökning på fastighetsbeteckning bör både kommun, fastighetsnamn och nummer finnas med för bäst resultat.</p>" +
						"<p>Det är även viktigt att separera fastighetsnamn och fastighetsnummer.</p>" +
						"<p style='font-weight: bold; text-align: left; padding-left: 10px;'>Exempel på fastighetssökning:</p><p>Exempelstad Exempelby 1:2</p></li>" +
						"</ul>" +
						"</body>" +
						"</html>";
				// getBytes() uses the platform default charset, UTF-8 on Android, which matches
				// the charset declared in the markup and passed to loadData.
				dialog = mapFavoritecoord.getBytes();
			}
			else {
				mapFavoritecoord = "<!DOCTYPE html>" +
						"<html lang='en'>" +
						"<head>" +
						"<meta charset='UTF-8'>" +
						"</head>" +
						"<style>p {text-align: left; padding-left: 10px;}</style>" +
						"<body>" +
						"<h3><p style='text-align: center; font-family: sans-serif; font-weight: bold;'>Unfortunately this search returned no results</p></h3>" +
						"<hr>" +
						"<ul style='list-style-type: none; text-align: center; margin: 0; padding: 0;'>" +
						"<!-- Allmänt -->" +
						"<li><p>You are unable to search if your data connection is missing.</p></li>" +
						"<li><h3>Search in My Map</h3><p>In My Map you can search for locations, properties, addresses and coordinates within Sweden's borders.</p><p>Examples and assistance for these search options can be found below.</p><br></li>" +
						"<!-- Koordinatsökning -->" +
						"<li><h3>Search by coordinates</h3><p>Search by coordinates in My Map can be done according to two different coordinate systems, SWEREF 99 TM and WGS84.</p>" +
						"<p>North and east coordinates are separated by a comma.</p>" +
						"<p style='text-align: left; padding-left: 10px; font-weight: bold;'>Example of coordinate search:</p><p><strong>SWEREF 99 TM:</strong> 6727509, 616543<br><strong>WGS84:</strong> 60.666283, 17.132707</p>" +
						"<p>More information about the coordinate systems:</p><p><a href='https://www.mapagency.example/sv/Kartor-och-geografisk-information/gps-geodesi-och-swepos/Referenssystem/Tredimensionella-system/SWEREF-99/'>SWEREF 99 TM</a><br>" +
						"<a href='https://www.mapagency.example/sv/Kartor-och-geografisk-information/gps-geodesi-och-swepos/Referenssystem/Tredimensionella-system/WGS-84/'>WGS84</a></p><br></li>" +
						"<!-- Adressökning -->" +
						"<li><h3>Searching by address</h3><p>When searching by address, it is important to check spelling and to separate street names from street numbers.</p>" +
						"<p>To narrow down the number of hits, the municipality, postcode or postal address can also be added.</p>" +
						"<p style='font-weight: bold;'>Example of search by address:</p><p>Exempelgatan 1 Exempelstad</p></br></li>" +
						"<!-- Fastighetbeteckningssökning  -->" +
						"<li><h3>Searching for a property name</h3><p>When searching for a property name, both the municipality, property name and number should be included for the most accurate results.</p>" +
						"<p>It is also important to separate property names from property numbers.</p>" +
						"<p style='font-weight: bold; text-align: left; padding-left: 10px;'>Example of search for a property name:</p><p>Exempelstad Exempelby 1:2</p></li>" +
						"</ul>" +
						"</body>" +
						"</html>";
				dialog = mapFavoritecoord.getBytes();
			}
			// Base64 with "base64" as the encoding lets the markup, including '#' and non-ASCII
			// letters, reach the WebView without being read as a URL.
			notFound.loadData(Base64.encodeToString(dialog, 1), "text/html; charset=UTF-8", "base64");
			notFound.setVisibility(View.VISIBLE);
		}
        // Runs in both branches, after the content is prepared and before the title is built.
        MapsActivity.instance.searchController.collapse();

        // The count label is count, a space, then the search_result string, so a count of 4 shows
        // "4 " followed by that text. The other label shows title.
        View title = this.requireActivity().getLayoutInflater().inflate(R.layout.searchresult_title, null);
        title.setOnClickListener(new ViewClickListener(7, this));

        ((TextView)title.findViewById(R.id.searchresult_title_label)).setText(this.count + " " + this.getResources().getString(R.string.search_result));
        ((TextView)title.findViewById(R.id.searchresult_title)).setText(this.title);

        b.setCustomTitle(title);
        b.setView(result);
        // Both handlers receive this fragment and a mode: 0 to search again, 1 to close.
        b.setPositiveButton(R.string.search_again, new SearchDialogListener(this, 0));
        b.setNegativeButton(R.string.close_dialog, new SearchDialogListener(this, 1));

        return b.create();
    }

    @Override
    public final void onItemClick(int position) {
        // position comes from the adapter built over this same list, so it is a valid index as
        // long as the list is unchanged.
        SearchItem searchItem = (SearchItem)this.results.get(position);
        // Every clicked item is refreshed, but dismiss() follows only for items that are
        // not SearchTask instances.
        searchItem.refresh();
        if(!(this.results.get(position) instanceof SearchTask)) {
            this.dismiss();
        }
    }
}
