/*
 * Holds a property designation, split into area, tract, block and unit, as a search item. It is
 * built either from parsed parts or from a JSON object with the keys registeromrade, trakt, block
 * and enhet. setFields normalizes both paths: it trims area and tract, upper-cases block and unit,
 * and drops an empty or "*" block. refresh uses registerUnitId, set by the search code after
 * parsing: it counts areas with AreaCountTask, then queues a LookupTask, passing false and showing
 * an alert when there are more than 50 areas.
 */
package registry;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.packs.FavoriteUtils;

import app.placename.LookupTask;

import app.search.SearchItem;

import logging.Log2;

import org.json.JSONException;
import org.json.JSONObject;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;
import se.cyrono.minkarta.information.InformationManager;

import ui.UiTask;

public final class RegisterDesignation extends SearchItem {
    public RegisterDesignation(String area, String tract, String block, String unit) {
        setFields(area, tract, block, unit);
    }
    public String area, tract, block, unit, registerUnitId;

    /**
     * Whitespace-only strings count as non-empty here.
     */
    public static boolean isNotNullOrEmpty(String s) {
        if (s != null && s.length() > 0)
            return true;
        return false;
    }

    /** Hämta hela fastigheten */
    @Override
    public final void refresh() {
        AreaCountTask act = new AreaCountTask(this.registerUnitId);
        Future<Integer> future = MapsActivity.instance.getExecutor().submit(act);
        try {
            MapsActivity activity = MapsActivity.instance;
            // A UiTask is posted and pendingTasks raised before the wait on the count.
            activity.runOnUiThread(new UiTask(activity, 2));
            activity.pendingTasks++;

            // future.get() blocks the calling thread until the count arrives; 51 or more areas
            // queue the lookup with false and show an alert.
            if(future.get() > 50) {
                MapsActivity.instance.getExecutor().execute(new LookupTask(this.registerUnitId, this.title, false));
                InformationManager.showAlert(MapsActivity.instance.getString(R.string.unable_show_spreading_estate), MapsActivity.instance.getString(R.string.estate_too_many_areas));
            } else {
                MapsActivity.instance.getExecutor().execute(new LookupTask(this.registerUnitId, this.title, true));
            }
        } catch(InterruptedException | ExecutionException ex) {
            Log2.log(4, "Problem fetching number of areas " + ex.getMessage());
        }
    }

    public final void setFields(String area, String tract, String block, String unit) {
        type = 2;
        this.area = area == null ? area : area.trim();
        this.tract = tract == null ? tract : tract.trim();
        // Null, empty or "*" blocks become null; other blocks are upper-cased but not trimmed.
        this.block = isNotNullOrEmpty(block) && !"*".equals(block) && block != null ? block.toUpperCase() : null;
        this.unit = unit == null ? unit : unit.toUpperCase();
        subtitle = FavoriteUtils.describeArea(this.area);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if(isNotNullOrEmpty(area))
            sb.append(area);
        if(isNotNullOrEmpty(tract))
            sb.append(" ").append(tract);
        if(isNotNullOrEmpty(block)) {
            if(isNotNullOrEmpty(tract)) {
                sb.append(" ");
            }
            sb.append(block);
        }
        // A unit follows the block after a colon, otherwise after a space when a tract or area
        // exists. For example, area A, tract B and unit 5 give "A B 5"; adding block 3 gives "A B
        // 3:5".
        if(isNotNullOrEmpty(unit)) {
            if(isNotNullOrEmpty(block)) {
                sb.append(":");
            } else if(isNotNullOrEmpty(tract) || isNotNullOrEmpty(area)) {
                sb.append(" ");
            }
            sb.append(unit);
        }

        return sb.toString();
    }

    /**
     * Missing keys read as empty strings, and a JSONException keeps the fields read so far;
     * setFields then turns an empty block into null. title and registerUnitId are not set here.
     */
    public RegisterDesignation(JSONObject json) {
        String area = "", tract = "", block = "", unit = "";
        try {
            area = json.has("registeromrade") ? json.getString("registeromrade") : "";
            tract = json.has("trakt") ? json.getString("trakt") : "";
            block = json.has("block") ? json.getString("block") : "";
            unit = json.has("enhet") ? json.getString("enhet") : "";
        } catch(JSONException je) {
            Log2.log(4, "Kunde inte läsa json för registerbeteckning: " + json);
        }
        setFields(area, tract, block, unit);
    }
}
