package androidx.appcompat.widget;

import android.widget.ImageButton;

import measure.MeasureController;
import measure.MeasureToolClickListener;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

/**
 * The measuring toolbar: a is the controller; b the distance, c the height-profile, d the area
 * and e the delete button, of which at most one is selected. Kind 2 is the builder of a logged
 * event of the merged library code: f its metadata, d and e its times, b its code.
 */
public final class x_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public String name;
    public Object payload;

    public x_2(int kind) {
    }

    public void l(String name) {
        this.name = name;
    }

    public void j(Object payload) {
        this.payload = payload;
    }

    public k2.h_2 c() {
        return new k2.h_2(name, payload, (Long) d, (Long) e, (java.util.Map) f);
    }

    /** As a popup menu at the anchor: b its menu, d what shows it. */
    public x_2(android.content.Context context, android.view.View anchor) {
        PopupMenu popup = new PopupMenu(context, anchor);
        b = new app.menu.MenuContainer(popup);
        d = new app.menu.PopupController(popup, anchor);
    }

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
