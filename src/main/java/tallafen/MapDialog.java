/*
 * Builds one of three alert dialogs, chosen by the kind passed to the constructor, with data
 * holding what that kind needs. Kind 0 asks for a new favorite category name with autocomplete
 * over existing names; its save button hands the text field to DialogClickHandler action 0, which
 * casts data to FavoritesDialogFragment to refresh its list. Kind 1 edits the name of a
 * DownloadedArea held in data, saved through DialogClickHandler action 3. Any other kind shows a
 * Gpx held in data as an expandable list of waypoints, tracks and routes. Cancel buttons use
 * DialogDismissListener with codes 0, 3 and 5.
 */
package tallafen;

import android.os.Bundle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.route.ExpandableGroupAdapter;

import com.google.android.material.textfield.TextInputEditText;

import handlers.ViewClickListener;
import gpxdata.Gpx;
import gpxdata.GpxMetadata;
import gpxdata.GpxRoute;
import gpxdata.GpxTrack;
import gpxdata.GpxWaypoint;
import offline.dao.DownloadedArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

public final class MapDialog extends androidx.fragment.app.DialogFragment {
	public static final int DEFAULT_KIND = 0;
	/**
	 * Fixed at construction; onCreateDialog reads it each time the dialog is created to pick the
	 * layout and the button handlers.
	 */
	public final int kind;
	/**
	 * Its type depends on kind: FavoritesDialogFragment for 0, DownloadedArea for 1, Gpx
	 * otherwise. A mismatch fails with ClassCastException wherever it is cast.
	 */
	public final Object data;

	public MapDialog(int kind, Object data) {
		super();

		this.kind = kind;
		this.data = data;
	}

	@Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog ret;
	    switch(kind) {
		    case 0 : {
                final Context context = getContext();
                final AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.MapSelectorTheme);

                LayoutInflater inflater = requireActivity().getLayoutInflater();
                View body = inflater.inflate(R.layout.edit_category, null);
                final AutoCompleteTextView tableView = body.findViewById(R.id.edit_category_name_edittext);
                // Starts empty so the entered text is meant as a new name; DialogClickHandler
                // rejects it with an alert if it matches an existing category.
                tableView.setText("");
                List<String> categoryNames = MapsActivity.instance.searchTaskQueue.getCategoryNames();
                // Create an adapter for auto completion in the dialog
                ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.category_autocomplete, categoryNames);
                tableView.setAdapter(adapter);
                tableView.setThreshold(0);
                b.setView(body);
                // add a button
                b.setPositiveButton(R.string.save, new DialogClickHandler(this, 0, tableView));
                b.setNegativeButton(R.string.cancel, new DialogDismissListener(this, 0));
                ret = b.create();
		    	break;
		    }
		    case 1: {
                final Context context = getContext();
                final AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.MapSelectorTheme);

                LayoutInflater inflater = requireActivity().getLayoutInflater();
                View body = inflater.inflate(R.layout.edit_offlinearea, null);
                final TextInputEditText tableView = body.findViewById(R.id.area_name_edittext);
                // Prefills the field with the area's current name, which DialogClickHandler
                // overwrites with the edited text on save.
                tableView.setText(((DownloadedArea)data).name);
                b.setView(body);
                // add a button
                b.setPositiveButton(R.string.save, new DialogClickHandler(this, 3, tableView));
                b.setNegativeButton(R.string.cancel, new DialogDismissListener(this, 3));
                ret = b.create();
		    	break;
		    }
		    default: {
				final Context context = getContext();
				final AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.MapSelectorTheme);

				LayoutInflater inflater = requireActivity().getLayoutInflater();

				// Please find the layout definition in gpx_dialog.xml
				View body = inflater.inflate(R.layout.gpx_dialog, null);
				TextView description = body.findViewById(R.id.gpx_desc);
				TextView metaAuthor = body.findViewById(R.id.gpx_author);

                Gpx targetGroup = (Gpx)data;
				GpxMetadata metadata = targetGroup.metadata;
				// Metadata is optional; description and author are shown only when present and
				// non-empty, otherwise their views keep the visibility the layout gives them.
				if (metadata != null) {
					if ((metadata.description != null) && (metadata.description.length() > 0)) {
						description.setText(targetGroup.metadata.description);
						description.setVisibility(View.VISIBLE);
					}
					if ((metadata.author != null) && (metadata.author.name != null) && (metadata.author.name.length() > 0)) {
						metaAuthor.setText(targetGroup.metadata.author.name);
						metaAuthor.setVisibility(View.VISIBLE);
					}
				}
				// Create an expandable list view without buttons
				ArrayList<HashMap<String,Object>> parent = new ArrayList<HashMap<String,Object>>();

				HashMap<String,Object> mapEntry;
				// children is replaced with a fresh list after each group's list is added to
				// childList, so no two groups share a child list.
				ArrayList<HashMap<String,Object>> children = new ArrayList<HashMap<String,Object>>();

				// The value collector for the whole list view
				ArrayList<List<HashMap<String,Object>>> childList = new ArrayList<>();
				ExpandableListView list = body.findViewById(R.id.gpx_content);
		        // Parent field
		        mapEntry = new HashMap<String,Object>();
		        children = new ArrayList<HashMap<String,Object>>();
		        // Groups are added as Waypoints, Tracks, Routes, and childList receives the
		        // matching child lists in the same order, so index i in parent pairs with index i
		        // in childList.
		        parent.add(mapEntry);

		        // Store following keys and values
		        mapEntry.put("TYPE", "Waypoints");
				List<GpxWaypoint> waypoints = targetGroup.waypoints;
		        // NUMBER holds the count as a string, e.g. a file with 3 waypoints shows 3 beside
		        // the Waypoints group, and each waypoint adds one child row keyed by its type.
		        mapEntry.put("NUMBER", Integer.toString(waypoints.size()));

		        // Create children of WAYPOINTS
		        HashMap<String,Object> childEntry;
		        for (GpxWaypoint item : waypoints) {
		        	childEntry = new HashMap<String,Object>();
			        childEntry.put("TYPE", item.type);
			        children.add(childEntry);
				}
				childList.add(children);
				children = new ArrayList<HashMap<String,Object>>();

		        // Parent field TRACK
		        mapEntry = new HashMap<String,Object>();
                parent.add(mapEntry);

		        // Store following keys and values
		        mapEntry.put("TYPE", "Tracks");
				List<GpxTrack> tracks = targetGroup.tracks;
		        mapEntry.put("NUMBER", Integer.toString(tracks.size()));
		        // Create children of TRACKS
		        for (GpxTrack track : tracks) {
			        childEntry = new HashMap<String,Object>();
                    childEntry.put("TYPE", track.type);

			        children.add(childEntry);
		        }
		        childList.add(children);
				children = new ArrayList<HashMap<String,Object>>();
        		// Parent field ROUTE
		        mapEntry = new HashMap<String,Object>();
                parent.add(mapEntry);

		        // Store following keys and values
		        mapEntry.put("TYPE", "Routes");
				List<GpxRoute> routes = targetGroup.routes;
		        mapEntry.put("NUMBER", Integer.toString(routes.size()));

		        // Create children of ROUTES
		        for (GpxRoute route : routes) {
		        	childEntry = new HashMap<String,Object>();
		        	childEntry.put("TYPE", route.type);
			        children.add(childEntry);
		        }
		        childList.add(children);

		    	// This local array shadows the field data for the rest of the branch; the Gpx was
		    	// already read into targetGroup. data and fields map the TYPE and NUMBER keys onto
		    	// the group row views in order, and data2 and fields2 map TYPE onto the child row
		    	// view.
		    	String data[] = new String[]{"TYPE", "NUMBER"};
		    	int fields[] = new int[]{R.id.gpx_type, R.id.gpx_content_number};

		    	String data2[] = new String[]{"TYPE"};
		    	int fields2[] = new int[]{R.id.gpx_content_title};
		    	ExpandableGroupAdapter adapter =
		    			new ExpandableGroupAdapter(getContext(),
                                parent, R.layout.gpx_content_type, data, fields,
                                childList, R.layout.gpx_content_row, data2, fields2, 0);
		    	list.setAdapter(adapter);

		    	list.setOnChildClickListener(new FavoriteChildClickListener(this, 1));
		    	String dialogTitle;
		    	// The title falls back to the Gpx name only when metadata or its name is null; an
		    	// empty metadata name is still used as the title.
		    	if ((metadata == null) || (metadata.name == null)) {
					dialogTitle = targetGroup.name;
				} else {
					dialogTitle = metadata.name;
				}
				View titleView = requireActivity().getLayoutInflater().inflate(R.layout.gpx_dialog_title, null);
				((TextView)titleView.findViewById(R.id.gpx_dialog_titletext)).setText(dialogTitle);
				// Besides this close icon in the custom title, the cancel button below uses
				// DialogDismissListener code 5, which dismisses this dialog.
				titleView.findViewById(R.id.gpx_dialog_close).setOnClickListener(new ViewClickListener(5, this));
				ret = b
						.setCustomTitle(titleView)
						.setView(body)
						.setNegativeButton(R.string.cancel, new DialogDismissListener(this, 5)).create();

		    	break;
		    }
	    }
        return ret;
	}
}
