package measure;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.x_2;

import java.util.Iterator;

import logging.Log2;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

/**
 * action 0 starts a distance tool, 1 sets mode 2, 2 starts an area tool, 3 toggles delete mode, 4
 * deletes everything, and any other value closes the tools.
 */
public final class MeasureToolClickListener implements View.OnClickListener {
    public final int action;
    public final x_2 toolbar;

    public MeasureToolClickListener(x_2 toolbar, int action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        x_2 bar = this.toolbar;
        switch (action) {
            case 0:
                bar.n((ImageButton) bar.b);
                // The mode changes only if the button is selected after the call above.
                if (((ImageButton) bar.b).isSelected()) {
                    Log2.log(2, "Measure line selected");
                    ((MeasureController) bar.a).setMode(1);
                }
                return;
            case 1:
                bar.n((ImageButton) bar.c);
                if (((ImageButton) bar.c).isSelected()) {
                    Log2.log(2, "Height profile selected");
                    ((MeasureController) bar.a).mode = 2;
                }
                return;
            case 2:
                bar.n((ImageButton) bar.d);
                if (((ImageButton) bar.d).isSelected()) {
                    Log2.log(2, "Measure area selected");
                    ((MeasureController) bar.a).setMode(3);
                }
                return;
            case 3: {
                bar.n((ImageButton) bar.e);
                if (((ImageButton) bar.e).isSelected()) {
                    Log2.log(2, "Delete selected measurement selected");
                    ((MeasureController) bar.a).mode = 4;
                } else {
                    ((ImageButton) bar.b).setSelected(false);
                    // Leaving delete mode starts a new distance tool and sets mode 0, so later
                    // clicks open info windows.
                    bar.n((ImageButton) bar.b);
                    ((MeasureController) bar.a).setMode(1);
                    ((MeasureController) bar.a).mode = 0;
                }
                return;
            }
            case 4: {
                Log2.log(2, "Delete all measurements");
                MeasureController mc = (MeasureController) bar.a;
                // Each tool is reset first so its map objects are removed before the list is
                // cleared.
                Iterator<MeasureTool> iterator = mc.measurements.iterator();

                while (iterator.hasNext()) {
                    MeasureTool mt = iterator.next();
                    mt.reset();
                }

                mc.measurements.clear();
                Log2.log(2, "Measurement aborted");
                // current is reset separately from the stored measurements.
                MeasureTool current = mc.current;
                if (current != null) {
                    current.reset();
                }
                mc.hideHeightProfile();
                return;
            }
            default: {
                MapsActivity.instance.findViewById(R.id.measuringtools_layout).setVisibility(View.GONE);
                MeasureController mc = (MeasureController) bar.a;
                // Closing stops measuring. mode 0 then makes later clicks only open info windows.
                mc.measuring = false;
                Log2.log(2, "Measurement aborted");
                MeasureTool current = mc.current;
                if (current != null) {
                    current.reset();
                }
                mc.hideHeightProfile();
                mc.mode = 0;
                ((MeasureController) bar.a).deselectAll();
                return;
            }
        }
    }
}
