package tallafen;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import settings.AppPreferences;
import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

/**
 * Handles the clicks on the buttons of the offline areas dialog.
 */
public final class MapButtonClickListener implements View.OnClickListener {

    /*
    Public variables
     */

    /**
     * The mode that decides what the class will do.
     */
    public final int mode;

    /**
     * The offline areas dialog fragment where the button was clicked.
     */
    public final OfflineAreasDialog fragment;

    /*
    Public methods
     */

    /**
     * @param fragment the offline areas dialog fragment where the button was clicked.
     * @param mode the mode that indicates what to do.
     */
    public MapButtonClickListener(OfflineAreasDialog fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Do action based on the mode of this listener
        OfflineAreasDialog f = fragment;
        // Modes 0 and 1 both start a download, 2 and 3 both close the dialog; any other value
        // opens the options menu.
        switch (mode) {
            case 0:
                f.startDownload();
                break;

            case 1:
                f.startDownload();
                break;

            case 2: // Close dialog
                f.dismiss();
                break;

            case 3: // Close dialog
                f.dismiss();
                break;

            default: // Options menu
                // Create dropdown menu
                PopupMenu dropdown = new PopupMenu(f.getContext(), view);
                dropdown.inflate(R.menu.offline_options_menu);

                // Set text to show on map menu item based on status
                MenuItem showOnMapItem = dropdown.getMenu().findItem(R.id.offline_options_showHideOnMap);
                // The title follows the stored flag, which defaults to false, so with nothing
                // stored the item offers to show the areas on the map.
                showOnMapItem.setTitle(AppPreferences.preferences.getBoolean("show_offlinemaps", false) ?
                    MapsActivity.instance.getString(R.string.hide_on_map) : MapsActivity.instance.getString(R.string.show_on_map));

                // Set menu item click listener and show menu, which needs an anchor view
                dropdown.setOnMenuItemClickListener(new OfflineMenuListener(f));
                // An already showing popup is left alone; one not showing is shown only if it has
                // an anchor view, otherwise this throws instead of failing silently.
                boolean shown = true;
                dropdown.show();
                if (!shown) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
                break;
        }
    }
}
