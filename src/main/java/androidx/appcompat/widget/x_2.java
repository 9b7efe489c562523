package androidx.appcompat.widget;

import android.widget.ImageButton;

import measure.MeasureController;
import measure.MeasureToolClickListener;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

/**
 * The measuring toolbar: a is the controller; b the distance, c the height-profile, d the area
 * and e the delete button, of which at most one is selected.
 */
public final class x_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public x_2(MeasureController controller) {
        a = controller;
        MapsActivity activity = MapsActivity.instance;
        b = activity.findViewById(R.id.measure_distance);
        c = activity.findViewById(R.id.measure_height_profile);
        d = activity.findViewById(R.id.measure_area);
        e = activity.findViewById(R.id.measure_delete);
        int[] ids = {R.id.measure_distance, R.id.measure_height_profile, R.id.measure_area, R.id.measure_delete,
                R.id.measure_delete_all, R.id.measure_close};
        for (int action = 0; action < ids.length; action++) {
            activity.findViewById(ids[action]).setOnClickListener(new MeasureToolClickListener(this, action));
        }
    }

    /** Selects the button, the others no longer; a selected button is deselected instead. */
    public void n(ImageButton button) {
        boolean select = !button.isSelected();
        for (Object other : new Object[]{b, c, d, e}) {
            ((ImageButton) other).setSelected(false);
        }
        button.setSelected(select);
    }
}
