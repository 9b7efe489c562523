package tallafen;

import android.view.View;

/**
 * Listener copying the coordinates displayed on the FavoriteDialog to the system clipboard.
 * <p>
 * Latitude and longitude copy the marker position, northing and easting copy the grid coordinate.
 */
public final class CoordinateCopyListener implements View.OnLongClickListener
{
    public static final int MARKER_LATITUDE = 0;
    public static final int MARKER_LONGITUDE = 1;
    public static final int GRID_LATITUDE = 2;
    public static final int GRID_LONGITUDE = 3;

    private final int index;
    private final FavoriteDialogFragment fragment;

    public CoordinateCopyListener(FavoriteDialogFragment instance, int index)
    {
        this.index = index;
        this.fragment = instance;
    }

    @Override
    public boolean onLongClick(View v)
    {
        // Both halves of a pair copy the same text. Latitude and longitude copy the marker
        // position, while grid fields and any unknown index copy the rounded grid pair.
        switch (index)
        {
            case MARKER_LATITUDE:
            case MARKER_LONGITUDE:
                fragment.copyCoordinates(false);
                break;
            case GRID_LATITUDE:
            case GRID_LONGITUDE:
            default:
                fragment.copyCoordinates(true);
                break;
        }
        // Returning true consumes the long click, so nothing else handles it.
        return true;
    }
}
