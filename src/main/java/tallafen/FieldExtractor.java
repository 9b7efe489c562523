/*
 * Reads one field from an object, where the kind chosen at construction decides both the expected
 * type and the field. Supported inputs are favorite categories, favorites, elevation profile
 * points, area info, string pairs, addresses, place names, register designations and LatLng
 * positions. For the block and unit of a designation, kinds 18 and 19 convert text to an int
 * instead of returning it as is.
 */
package tallafen;

import com.google.android.gms.maps.model.LatLng;

import java.util.function.Function;

import app.address.Address;
import app.elevation.ProfilePoint;
import app.favorites.Favorite;
import app.favorites.FavoriteCategory;
import app.placename.PlaceName;
import app.property.AreaInfo;
import registry.RegisterDesignation;
import app.search.SearchItem;

/**
 * Function extracting a single field from favorites, search results and coordinates,
 * the field being selected by the kind given at construction.
 */
public final class FieldExtractor implements Function
{
    private final int kind;

    /**
     * The kind is fixed per instance. The data passed to apply must be the type that the kind
     * casts to, or a ClassCastException is thrown.
     */
    public FieldExtractor(int kind)
    {
        this.kind = kind;
    }

    @Override
    public Object apply(Object data)
    {
        switch (kind)
        {
            case 0:
                return ((FavoriteCategory) data).name;
            case 1:
                return ((Favorite) data).name;
            case 2:
                return (RegisterDesignation) ((SearchItem) data);
            case 3:
                return (((FavoriteCategory) data).name);
            case 4:
                return (((ProfilePoint) data).elevation);
            case 5:
                return (((ProfilePoint) data).elevation);
            case 6:
                return (((ProfilePoint) data).position);
            case 7:
                return (((AreaInfo) data).areaNumber);
            case 8:
                // Kinds 8 and 9 read the first and second element of the array, so kind 9 needs at
                // least two entries.
                String[] dataParts = (String[]) data;
                return (dataParts[0]);
            case 9:
                dataParts = (String[]) data;
                return (dataParts[1]);
            case 10:
                return (((Address) data).area);
            case 11:
                return (((Address) data).letter);
            case 12:
                return (((Address) data).suffix);
            case 13:
                return (((PlaceName) data).title);
            case 14:
                return (((PlaceName) data).categoryRank);
            case 15:
                return (((PlaceName) data).category);
            case 16:
                return (((RegisterDesignation) data).area);
            case 17:
                return (((RegisterDesignation) data).tract);
            case 18:

                // A numeric block is parsed directly, so "12" gives 12. The codes GA, FS and S,
                // matched ignoring case, map to 100001, 100002 and 100003, so "fs" gives 100002.
                // Any other text or null returns -1.
                RegisterDesignation designation = (RegisterDesignation) data;
                int value = -1;
                try
                {
                    value = Integer.parseInt(designation.block);
                }
                catch (NumberFormatException e)
                {
                    if (designation.block != null)
                    {
                        if (designation.block.equalsIgnoreCase("GA"))
                        {
                            value = 100001;
                        }
                        else if (designation.block.equalsIgnoreCase("FS"))
                        {
                            value = 100002;
                        }
                        else if (designation.block.equalsIgnoreCase("S"))
                        {
                            value = 100003;
                        }
                    }
                }
                return value;
            case 19:
                String unit = ((RegisterDesignation) data).unit;
                // A null unit returns -1; otherwise the text is parsed as an int.
                return unit != null ? Integer.parseInt(unit) : -1;

            // Coordinate fields
            case 20:
                return (((LatLng) data).latitude);
            case 21:
                return (((LatLng) data).latitude);
            case 22:
                return (((LatLng) data).longitude);
            // Kind 23 and any kind above it read the longitude.
            default:
                return (((LatLng) data).longitude);
        }

    }
}
