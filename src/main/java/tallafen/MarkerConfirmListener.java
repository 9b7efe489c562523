package tallafen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;


import app.favorites.Favorite;
import mapmodel.MapMarker;

/**
 * Listener confirming either opening the marker position in a map app or deleting
 * the favorite of the marker, closing the dialog afterwards.
 */
public final class MarkerConfirmListener implements DialogInterface.OnClickListener
{

    public static final int DELETE = 1;
    public static final int DIRECTIONS = 0;
    private int action;
    private FavoriteDialogFragment fragment;


    public MarkerConfirmListener(FavoriteDialogFragment instance, int choice)
    {
        this.action = choice;
        this.fragment = instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Any action other than DIRECTIONS deletes, because DELETE shares the default label.
        switch (action) {
            case DELETE:
            default:
                // The marker tag must hold its Favorite. Any other tag type makes this cast throw
                // ClassCastException.
                Favorite f = (Favorite) this.fragment.marker.getTag();
                this.fragment.bookmarks.removeFavorite(f);
                this.fragment.dismiss();
                break;

            // Open the marker position in an external map app
            case DIRECTIONS:
                MapMarker m = this.fragment.marker;
                // The position is used both as the centre and as the query, so map apps drop a pin
                // there. For example, 59.3, 18.0 gives geo:59.3,18.0?q=59.3,18.0. Java's
                // double-to-text conversion always uses '.', whatever the locale.
                String startPos = "geo:" + m.getPosition().latitude + "," + m.getPosition().longitude + "?q=" + m.getPosition().latitude + "," + m.getPosition().longitude;
                Uri gmmIntentUri = Uri.parse(startPos);
                Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                this.fragment.startActivity(intent);
                this.fragment.dismiss();
                break;
        }
    }
}
