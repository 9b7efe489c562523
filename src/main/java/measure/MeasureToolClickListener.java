/*
 * Handles the measuring-toolbar buttons with one listener class, choosing behaviour by the action
 * index given at construction. Actions 0 to 3 select a toolbar button and change the controller's
 * mode only when that button ends up selected. Action 4 clears every measurement, and any other
 * index closes the measuring tools and resets the controller.
 */
package measure;

import android.view.View;

import java.util.Iterator;

import logging.Log2;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

public final class MeasureToolClickListener implements View.OnClickListener {
    public final int action;
    public final MeasureToolbar toolbar;

    public MeasureToolClickListener(MeasureToolbar toolbar, int action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        MeasureToolbar bar = this.toolbar;
        switch (action) {
            case 0:
                bar.select(bar.distanceButton);
                // The mode changes only when select leaves the button selected; otherwise the
                // previous mode stays.
                if (bar.distanceButton.isSelected()) {
                    Log2.log(2, "Measure line selected");
                    bar.controller.setMode(1);
                }
                return;
            case 1:
                bar.select(bar.heightProfileButton);
                if (bar.heightProfileButton.isSelected()) {
                    Log2.log(2, "Height profile selected");
                    // Assigned directly because setMode ignores values other than 1 and 3.
                    bar.controller.mode = 2;
                }
                return;
            case 2:
                bar.select(bar.areaButton);
                if (bar.areaButton.isSelected()) {
                    Log2.log(2, "Measure area selected");
                    bar.controller.setMode(3);
                }
                return;
            case 3: {
                bar.select(bar.deleteButton);
                if (bar.deleteButton.isSelected()) {
                    Log2.log(2, "Delete selected measurement selected");
                    bar.controller.mode = 4;
                } else {
                    // When delete is turned off, the distance button's selection is cleared before
                    // select is called on it. setMode(1) then creates a fresh distance tool and
                    // sets measuring, after which mode is overwritten with 0, so later clicks take
                    // the controller's default branches.
                    bar.distanceButton.setSelected(false);
                    bar.select(bar.distanceButton);
                    bar.controller.setMode(1);
                    bar.controller.mode = 0;
                }
                return;
            }
            case 4: {
                Log2.log(2, "Delete all measurements");
                MeasureController mc = bar.controller;
                // Resets every stored measurement before clearing the list, so their map objects
                // are removed. Mode and measuring stay unchanged.
                Iterator<MeasureTool> iterator = mc.measurements.iterator();

                while (iterator.hasNext()) {
                    MeasureTool mt = iterator.next();
                    mt.reset();
                }

                mc.measurements.clear();
                Log2.log(2, "Measurement aborted");
                MeasureTool current = mc.current;
                // The tool being drawn is not in the list, so it is reset separately.
                if (current != null) {
                    current.reset();
                }
                mc.hideHeightProfile();
                return;
            }
            default: {
                // Hides the layout first, so showHeightProfile no longer displays profiles.
                MapsActivity.instance.findViewById(R.id.measuringtools_layout).setVisibility(View.GONE);
                MeasureController mc = bar.controller;
                mc.measuring = false;
                Log2.log(2, "Measurement aborted");
                MeasureTool current = mc.current;
                if (current != null) {
                    current.reset();
                }
                mc.hideHeightProfile();
                mc.mode = 0;
                // Runs after the reset, so every stored measurement is set to the marker colour
                // and the profile is hidden again.
                bar.controller.deselectAll();
                return;
            }
        }
    }
}
