/*
 * Shows a dialog for one map marker, with its latitude, longitude and grid northing and easting,
 * plus fields to edit the name and category of its favorite. onCreateDialog builds the view and
 * wires the listeners. Long clicks reach copyCoordinates through CoordinateCopyListener. Button
 * clicks reach MarkerActionListener, which calls shareMarker or asks for confirmation first.
 * onDismiss reads the two edit fields back, writes them into the marker's Favorite, files it under
 * a category and saves the store.
 */
package tallafen;

import android.os.Bundle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.r4_2;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.preference.BookmarkStore;
import app.favorites.Favorite;
import app.favorites.FavoriteCategory;
import intents.IntentUtils;
import layers.MapLayer;
import mapmodel.MapMarker;
import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;
import geo.sweref.GridPoint;
import geo.sweref.SweRefConverter;
import ui.SnackbarShower;

/**
 * Dialog showing the coordinates of a marker and letting the user edit the name and
 * category of its favorite, share it, open it in a map app or delete it.
 */
public final class FavoriteDialogFragment extends DialogFragment
{
    public static final int DEFAULT_VALUE = 0;
    public final MapMarker marker;
    public final BookmarkStore bookmarks;
    /**
     * Assigned in onCreateDialog and read by MarkerActionListener and onDismiss, so both depend on
     * the dialog having been created first.
     */
    public TextInputEditText titleEdit;
    public AutoCompleteTextView categoryEdit;
    public final GridPoint gridCoordinate;
    /**
     * Chooses the onDismiss path: true adds the favorite to a category looked up by name, false
     * moves it out of the category it had before editing.
     */
    public boolean isNewBookmark;

    public FavoriteDialogFragment(MapMarker marker, BookmarkStore bookmarks, boolean bookmark)
    {
        this.isNewBookmark = false;
        this.marker = marker;
        this.bookmarks = bookmarks;
        this.isNewBookmark = bookmark;
        // Computed once from the position at construction; the dialog's grid display and copy both
        // use this value.
        this.gridCoordinate = SweRefConverter.toSweRef(marker.getPosition().latitude, marker.getPosition().longitude);
    }

    /**
     * Static, so it takes the map type, the camera zoom and the context that starts the chooser
     * from MapsActivity.instance.
     */
    public static void shareMarker(MapMarker marker, String name, String category)
    {
        String link;
        String subject;
        String chooser;

        MapLayer layer = MapsActivity.instance.mapType;
        // The shared zoom is the distance of the camera zoom from 4, capped at 15 and truncated to
        // an int. For example, 12.7 gives 8, 2.5 gives 1 and 21 gives 15.
        int zoom = (int) Math.min(Math.abs(MapsActivity.instance.map.getCameraPosition().zoom - 4.0f),
                15.0f);


        GridPoint gridPoint = SweRefConverter.toSweRef(marker.getPosition().latitude, marker.getPosition().longitude);
        int northing = gridPoint.roundedNorthing();
        int easting = gridPoint.roundedEasting();

        // The Uri builder percent-encodes query values, so names and categories containing spaces
        // or reserved characters survive in the link.
        link = Uri.parse("https://maps.example/plats/3006/v1.0/").buildUpon()
                .appendQueryParameter("e", Integer.toString(easting))
                .appendQueryParameter("n", Integer.toString(northing))
                .appendQueryParameter("z", Integer.toString(zoom))
                .appendQueryParameter("mapprofile", layer.getProfileName())
                .appendQueryParameter("name", name)
                .appendQueryParameter("category", category)
                .build()
                .toString();

        subject = name;
        chooser = String.format("%s, %s", name, category);

        r4_2 intentBuilder = new r4_2(MapsActivity.instance, 1);

        ((Intent) intentBuilder.b).setType("text/plain");
        ((Intent) intentBuilder.b).putExtra(Intent.EXTRA_SUBJECT, subject);
        ((Intent) intentBuilder.b).putExtra(Intent.EXTRA_TEXT, (CharSequence) link);
        intentBuilder.c = chooser;

        // Each recipient list on the builder that is non-null is passed to g with its matching
        // extra key and then set to null.
        ArrayList toAddresses = (ArrayList) intentBuilder.d;
        if (toAddresses != null)
        {
            intentBuilder.g("android.intent.extra.EMAIL", toAddresses);
            intentBuilder.d = null;
        }
        ArrayList ccAddresses = (ArrayList) intentBuilder.e;
        if (ccAddresses != null)
        {
            intentBuilder.g("android.intent.extra.CC", ccAddresses);
            intentBuilder.e = null;
        }
        ArrayList bccAddresses = (ArrayList) intentBuilder.f;
        if (bccAddresses != null)
        {
            intentBuilder.g("android.intent.extra.BCC", bccAddresses);
            intentBuilder.f = null;
        }
        ArrayList streams = (ArrayList) intentBuilder.g;
        // More than one stream sends all of them with ACTION_SEND_MULTIPLE. Exactly one uses
        // ACTION_SEND with that stream. With none or null, ACTION_SEND is used with the stream
        // extra and clip data removed.
        boolean needsSendMultiple = streams != null && streams.size() > 1;
        if (needsSendMultiple)
        {
            ((Intent) intentBuilder.b).setAction(Intent.ACTION_SEND_MULTIPLE);
            ((Intent) intentBuilder.b).putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList) intentBuilder.g);
            IntentUtils.setStreamClipData((Intent) intentBuilder.b, (ArrayList) intentBuilder.g);
        }
        else
        {
            ((Intent) intentBuilder.b).setAction(Intent.ACTION_SEND);
            ArrayList singleStream = (ArrayList) intentBuilder.g;
            if (singleStream != null && !singleStream.isEmpty())
            {
                ((Intent) intentBuilder.b).putExtra(Intent.EXTRA_STREAM, (Parcelable) ((ArrayList) intentBuilder.g).get(0));
                IntentUtils.setStreamClipData((Intent) intentBuilder.b, (ArrayList) intentBuilder.g);
            }
            else
            {
                ((Intent) intentBuilder.b).removeExtra(Intent.EXTRA_STREAM);
                IntentUtils.clearClipData((Intent) intentBuilder.b);
            }
        }
        ((Context) intentBuilder.a).startActivity(Intent.createChooser((Intent) intentBuilder.b, (CharSequence) intentBuilder.c));
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MapSelectorTheme);
        // The pattern always prints five decimals and drops a zero integer part, so 59.3293
        // becomes 59.32930 and 0.5 becomes .50000. The decimal separator follows the default
        // locale.
        DecimalFormat coordinateFormat = new DecimalFormat("#.00000");
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.favorite_dialog, null);

        TextView latTextView = dialogView.findViewById(R.id.marker_latitude);
        TextView lonTextView = dialogView.findViewById(R.id.marker_longitude);
        TextView northingTextView = dialogView.findViewById(R.id.marker_northing);
        TextView eastingTextView = dialogView.findViewById(R.id.marker_easting);
        titleEdit = dialogView.findViewById(R.id.marker_title_edittext);
        categoryEdit = dialogView.findViewById(R.id.marker_category_edittext);

        titleEdit.setText(marker.getTitle());
        categoryEdit.setText(marker.getSnippet());

        // Suggestions are the store's category names, so choosing one makes onDismiss reuse that
        // existing category.
        categoryEdit.setAdapter(new ArrayAdapter<String>(requireContext(), R.layout.category_autocomplete, bookmarks.getCategoryNames()));
        // Android treats a threshold of 0 or less as 1, so suggestions appear after one typed
        // character.
        categoryEdit.setThreshold(0);

        latTextView.setText("lat: " + coordinateFormat.format(marker.getPosition()
                .latitude));
        // The latitude and longitude views copy the decimal position, while the northing and
        // easting views below copy the grid pair.
        latTextView.setOnLongClickListener(new CoordinateCopyListener(this, CoordinateCopyListener.MARKER_LATITUDE));

        lonTextView.setText("lon: " + coordinateFormat.format(marker.getPosition()
                .longitude));
        lonTextView.setOnLongClickListener(new CoordinateCopyListener(this, CoordinateCopyListener.MARKER_LONGITUDE));

        northingTextView.setText("N: " + gridCoordinate
                .roundedNorthing());
        northingTextView.setOnLongClickListener(new CoordinateCopyListener(this, CoordinateCopyListener.GRID_LATITUDE));

        eastingTextView.setText("E: " + gridCoordinate
                .roundedEasting());
        eastingTextView.setOnLongClickListener(new CoordinateCopyListener(this, CoordinateCopyListener.GRID_LONGITUDE));

        // Share reads the edit fields at click time, so it includes edits that onDismiss has not
        // saved yet.
        MarkerActionListener actionListener = new MarkerActionListener(this, MarkerActionListener.GET_NAME_CATEGORY);
        dialogView.findViewById(R.id.marker_share)
                .setOnClickListener(actionListener);
        actionListener = new MarkerActionListener(this, MarkerActionListener.GET_DIRECTIONS);
        dialogView.findViewById(R.id.marker_directions)
                .setOnClickListener(actionListener);
        actionListener = new MarkerActionListener(this, MarkerActionListener.DELETE_MARKER);
        dialogView.findViewById(R.id.marker_delete)
                .setOnClickListener(actionListener);
        // The close listener is attached to a view in the custom title, not to a dialog button.
        actionListener = new MarkerActionListener(this, MarkerActionListener.CLOSE_DIALOG);

        View titleView = requireActivity().getLayoutInflater().inflate(R.layout.favorite_dialog_title, null);
        titleView.findViewById(R.id.favorite_dialog_close)
                .setOnClickListener(actionListener);

        return builder.setCustomTitle(titleView)
                .setView(dialogView)
                .create();
    }

    /**
     * With useGrid true it copies "northing, easting" as rounded integers. With false it copies
     * "latitude, longitude" at full double precision rather than the five decimals shown.
     */
    public void copyCoordinates(boolean useGrid)
    {
        ClipboardManager clipboard = (ClipboardManager) MapsActivity.instance
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip;
        String label = "Coordinate";
        StringBuilder coordinates = new StringBuilder();
        if (useGrid)
        {
            coordinates.append(gridCoordinate.roundedNorthing())
                    .append(", ")
                    .append(gridCoordinate.roundedEasting());
        }
        else
        {
            coordinates.append(marker.getPosition()
                    .latitude)
                    .append(", ")
                    .append(marker.getPosition()
                            .longitude);
        }
        clip = ClipData.newPlainText(label, coordinates.toString());
        clipboard.setPrimaryClip(clip);
        // requireDialog throws IllegalStateException when the fragment has no dialog, so this must
        // run while the dialog exists. The snackbar is anchored to the dialog's decor view.
        MapsActivity.instance
                .runOnUiThread(new SnackbarShower(requireDialog().getWindow()
                        .getDecorView()));
    }


    /**
     * Runs on each dismissal, including those from MarkerActionListener and MarkerConfirmListener,
     * so edits in the two fields are written back however the dialog closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // A marker whose tag is null skips the update, but the store is still saved at the end.
        Favorite bookmark = (Favorite) marker.getTag();
        BookmarkStore bm = MapsActivity.instance.searchTaskQueue;
        if (bookmark != null)
        {
            // The old category is read before setCategory overwrites it, because moveFavorite
            // needs it to find where the favorite was.
            String fromCategory = bookmark.category;
            bookmark.setCategory(categoryEdit.getEditableText().toString());
            String name = bookmark.name = titleEdit.getEditableText().toString();
            bookmark.marker.setTitle(name);
            bookmark.marker.hideInfoWindow();
            MapsActivity.instance.searchTaskQueue.save();
            if (isNewBookmark)
            {
                // The index from getCategoryNames is used on bm.categories, so both must list
                // categories in the same order. For example, a name at index 2 selects the third
                // FavoriteCategory.
                if (bm.getCategoryNames()
                        .contains(bookmark.category))
                {
                    ((FavoriteCategory) ((List) bm.categories)
                            .get((bm.getCategoryNames()
                                    .indexOf(bookmark.category)))).addFavorite(bookmark);
                }
                else
                {
                    // An unknown name creates a new category holding only this favorite.
                    FavoriteCategory newCategory = new FavoriteCategory(bookmark.category);
                    newCategory.addFavorite(bookmark);
                    ((List) bm.categories).add(newCategory);
                }
            }
            else
            {
                bm.moveFavorite(bookmark, fromCategory);
            }
        }
        bm.save();
    }
}
