/*
 * Builds one address search hit from a JSON property object, setting each part it finds and
 * keeping sentinel values for absent ones. title and subtitle are derived at the end of the
 * constructor, so they reflect whatever was parsed before any error. refresh fetches the position
 * by id on the map activity's executor, waits for it, then adds the address to the search results.
 */
package app.address;

import app.elevation.DownloadTask;
import app.packs.FavoriteUtils;
import app.search.SearchItem;

import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import logging.Log2;

import org.json.JSONException;
import org.json.JSONObject;

import se.cyrono.minkarta.MapsActivity;

public final class Address extends SearchItem
{
    public String id;
    /**
     * "ööö" marks an absent part; it is checked before printing subArea, placeNumber, suffix and
     * suffixNumber, but area goes through formatName regardless.
     */
    public String area = "ööö";
    public String subArea = "ööö";
    public String placeNumber = "ööö";
    /**
     * "9" marks an absent letter, which is then left out of formatted lines.
     */
    public String letter = "9";
    public String suffix = "ööö";
    public String suffixNumber = "ööö";
    public String part;
    public String municipality;
    public LatLng position = new LatLng(65, 17);

    public Address(JSONObject property)
    {
        type = 3;

        // A JSONException, such as a missing adressComponents or objektidentitet, stops parsing at
        // that point, and the fields not yet reached keep their defaults.
        try
        {
            JSONObject components = property.getJSONObject("adressComponents");
            id = property.getString("objektidentitet");

            if (components.has("adressomrade"))
                area = components.getString("adressomrade");

            if (components.has("gardsadressomrade"))
                subArea = components.getString("gardsadressomrade");

            // The deviating designation is used only when no regular place number is present.
            if (components.has("adressplatsnummer"))
                placeNumber = components.getString("adressplatsnummer");
            else if (components.has("avvikandeAdressplatsbeteckning"))
                placeNumber = components.getString("avvikandeAdressplatsbeteckning");

            if (components.has("bokstavstillagg"))
                letter = components.getString("bokstavstillagg");

            // Only U, UH and UV, in any case, become readable text with a trailing space; any
            // other value leaves suffix absent.
            if (components.has("lagestillagg"))
            {
                String place = components.getString("lagestillagg");

                if (place.equalsIgnoreCase("U"))
                    suffix = "Uppgång ";
                else if (place.equalsIgnoreCase("UH")) 
                    suffix = "Uppgång höger ";
                    
                if (place.equalsIgnoreCase("UV"))
                    suffix = "Uppgång vänster ";
            }

            if (components.has("lagestillaggsnummer"))
                suffixNumber = components.getString("lagestillaggsnummer");

            if (components.has("kommundel"))
                part = components.getString("kommundel");

            if (components.has("kommun"))
                municipality = components.getString("kommun");
        }
        catch (JSONException e)
        {
            Log2.log(4, "Parsing adress " + e.getMessage());
        }

        title = formatLine();
        subtitle = formatMunicipality();
    }

    public final void refresh()
    {
        // f.get() below blocks the calling thread until the download task finishes.
        Future f =
            MapsActivity.instance.getExecutor().submit(new DownloadTask(1, id));

        try
        {
            // On failure position keeps its previous value, and the location is still shown.
            position = (LatLng)f.get();
        }
        catch (InterruptedException | ExecutionException e)
        {
            Log2.log(4, "Problem fetching position for adress " + id + " " + e.getMessage());
        }

        MapsActivity.instance.searchController.addSearchResult
            (title, formatMunicipality(), position, 17);

    }

    public final String formatLine()
    {
        // Absent parts are skipped. With no subArea, placeNumber "12" and letter "B", this gives
        // formatName(area) + " 12B".
        return FavoriteUtils.formatName(area) + ' ' +
            (subArea.equals("ööö") ? "" : (subArea + ' ')) +
            (placeNumber.equals("ööö") ? "" : placeNumber) +
            (letter.equalsIgnoreCase("9") ? "" : letter);
    }

    // Example result for an adress
    //
    //  Kommun, part if not same
    //  Suffix + suffixnumber, if exist
    public final String formatMunicipality()
    {
        // With municipality "M", part "P", suffix "Uppgång höger " and suffixNumber "2" this gives
        // "M P - Uppgång höger 2"; a part equal to the municipality, ignoring case, is dropped,
        // and suffixNumber is printed only after a suffix.
        StringBuilder sb = new StringBuilder();
        sb.append(municipality);
        if (part != null && !part.equalsIgnoreCase(municipality))
        {
            sb.append(" ");
            sb.append(part);
        }
        if (!suffix.equalsIgnoreCase("ööö"))
        {
            sb.append(" - ");
            sb.append(suffix);
            if (!suffixNumber.equalsIgnoreCase("ööö"))
                sb.append(suffixNumber);
        }

        return sb.toString();
    }
}
