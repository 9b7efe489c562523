package measure;

import android.widget.ImageButton;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

/**
 * The measuring toolbar: the distance, height-profile, area and delete buttons, of which at most
 * one is selected, and a click listener on each of its six buttons.
 */
public final class MeasureToolbar {
    public final MeasureController controller;
    public final ImageButton distanceButton;
    public final ImageButton heightProfileButton;
    public final ImageButton areaButton;
    public final ImageButton deleteButton;

    public MeasureToolbar(MeasureController controller) {
        this.controller = controller;
        MapsActivity activity = MapsActivity.instance;
        distanceButton = activity.findViewById(R.id.measure_distance);
        heightProfileButton = activity.findViewById(R.id.measure_height_profile);
        areaButton = activity.findViewById(R.id.measure_area);
        deleteButton = activity.findViewById(R.id.measure_delete);
        int[] ids = {R.id.measure_distance, R.id.measure_height_profile, R.id.measure_area, R.id.measure_delete,
                R.id.measure_delete_all, R.id.measure_close};
        for (int action = 0; action < ids.length; action++) {
            activity.findViewById(ids[action]).setOnClickListener(new MeasureToolClickListener(this, action));
        }
    }

    /** Selects the button, the others no longer; a selected button is deselected instead. */
    public void select(ImageButton button) {
        boolean select = !button.isSelected();
        for (ImageButton other : new ImageButton[]{distanceButton, heightProfileButton, areaButton, deleteButton}) {
            other.setSelected(false);
        }
        button.setSelected(select);
    }
}
