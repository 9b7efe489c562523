/*
 * Shows the base map choices in an alert dialog, marks the one stored under the "maptype"
 * preference and wires each entry to a MapLayerClickListener. selectBaseLayer applies a choice. It
 * may first show a boundary information dialog, then tells MapsActivity.instance to switch map
 * type, logs the choice and closes this dialog.
 */
package tallafen;

import android.app.AlertDialog;

import android.os.Bundle;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import layers.MapLayer;
import logging.Log2;
import settings.AppPreferences;
import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

/**
 * Dialog where the user can change the map layer used.
 */
public class MapSelectorDialog extends DialogFragment {

    public static final int
    DEFAULT_FLAG = 0;

    /** Read by the scroll task so that the dialog class is set up first. */
    public static int initMarker;

    /*
    Public methods
     */

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MapSelectorTheme);
        LayoutInflater inflater = requireActivity().getLayoutInflater();

        // Inflate view
        // The rootview must be specified as null since it might be in a scroll view
        View v = inflater.inflate(R.layout.map_selector, null);
        final ScrollView scrollView = v.findViewById(R.id.mapselector_scroll);

        // Get the index for the map style used last
        int mapType = AppPreferences.preferences.getInt("maptype", 1);
        // A stored index past the end of MapLayer falls back to 1, the same value used when no
        // preference has been saved.
        if (mapType >= MapLayer.values().length)
            mapType = 1;

        // Mark the map type in use, scroll down to it when it is in the lower part of the list
        switch (MapLayer.values()[mapType].ordinal()) {
            // The ordinal of values()[mapType] is mapType itself, so each case number is the
            // stored index: 0 marks fastighetskarta and 9 marks terrangskuggning.
            default: break;
            case 0:
                v.findViewById(R.id.fastighetskarta).setSelected(true);
                break;
            case 1:
                v.findViewById(R.id.karta).setSelected(true);
                break;
            case 2:
                v.findViewById(R.id.nedtonadkarta).setSelected(true);
                break;
            case 3:
                v.findViewById(R.id.bergochdalkarta).setSelected(true);
                break;
            case 4:
                v.findViewById(R.id.bergochdalkartagranser).setSelected(true);
                break;
            case 5:
                v.findViewById(R.id.flygbild).setSelected(true);
                // Cases 5 to 8 sit in the lower part of the list. The scroll is posted so that it
                // runs after the view has been laid out, because before layout the scroll view has
                // no content height to scroll through.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(android.view.View.FOCUS_DOWN);
                    }
                });
                break;
            case 6:
                v.findViewById(R.id.flygbildgranser).setSelected(true);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(android.view.View.FOCUS_DOWN);
                    }
                });
                break;
            case 7:
                v.findViewById(R.id.flygbild60).setSelected(true);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(android.view.View.FOCUS_DOWN);
                    }
                });
                break;
            case 8:
                v.findViewById(R.id.flygbild75).setSelected(true);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(android.view.View.FOCUS_DOWN);
                    }
                });
                break;
            case 9:
                v.findViewById(R.id.terrangskuggning).setSelected(true);
                break;
        }
        builder.setTitle(R.string.title_activity_mapselector);
        builder.setIcon(R.drawable.layers_rgb);
        builder.setView(v);
        builder.setNeutralButton(R.string.close_dialog, new DialogDismissListener(this, 7));

        // Set layer on click
        v.findViewById(R.id.fastighetskarta).setOnClickListener(new MapLayerClickListener(this, 1));
        // Each flag is one more than the ordinal that marks the same entry above: fastighetskarta
        // is ordinal 0 with flag 1, and karta is ordinal 1 with flag 2. The exception is
        // terrangskuggning, ordinal 9, which gets DEFAULT_FLAG, 0.
        v.findViewById(R.id.karta).setOnClickListener(new MapLayerClickListener(this, 2));
        v.findViewById(R.id.nedtonadkarta).setOnClickListener(new MapLayerClickListener(this, 3));
        v.findViewById(R.id.bergochdalkarta).setOnClickListener(new MapLayerClickListener(this, 4));
        v.findViewById(R.id.bergochdalkartagranser).setOnClickListener(new MapLayerClickListener(this, 5));
        v.findViewById(R.id.flygbild).setOnClickListener(new MapLayerClickListener(this, 6));
        v.findViewById(R.id.flygbildgranser).setOnClickListener(new MapLayerClickListener(this, 7));
        v.findViewById(R.id.flygbild60).setOnClickListener(new MapLayerClickListener(this, 8));
        v.findViewById(R.id.flygbild75).setOnClickListener(new MapLayerClickListener(this, 9));
        v.findViewById(R.id.terrangskuggning).setOnClickListener(new MapLayerClickListener(this, DEFAULT_FLAG));
        return builder.create();
    }

    /**
     * Changes map type to use.
     * @param type Specifies the map type to use.
     */
    public final void selectBaseLayer(MapLayer type) {
        // Show info if needed
        if (type.hasBoundaries() && !AppPreferences.preferences.getBoolean("information_boundaries_shown", false)) {
            // Shown on the activity's fragment manager, so it stays up after this dialog dismisses
            // itself below. The information_boundaries_shown preference is only read here, never
            // set.
            BoundaryInfoDialogFragment info = new BoundaryInfoDialogFragment();
            info.show(MapsActivity.instance.getSupportFragmentManager(), "BoundaryInformationDialog");
        }

        // Change map type
        MapsActivity.instance.setMapType(type);
        // Logs event code 2 with the layer's name once the map type has already been switched.
        Log2.logEvent(2, type.getName());
        dismiss(); // Close dialog
    }
}
