/*
 * Shows the list of downloaded offline areas full screen, with buttons to add an area and a title
 * bar with back, title and options actions, each routed to MapButtonClickListener by code.
 * onCreateDialog builds the views, creates the list adapter and subscribes to the shared
 * OfflineMapViewModel's areas, so the public fields are set only once the dialog has been created.
 * startDownload switches the map to the downloadable layer and continues to area selection,
 * showing OfflineInfoDialog first unless the user opted out.
 */
package tallafen;

import androidx.lifecycle.ViewModelProvider;

import android.app.AlertDialog;

import android.os.Bundle;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.x0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.offline.OfflineAreaAdapter;
import app.offline.OfflineMapViewModel;
import settings.AppPreferences;
import layers.MapLayer;
import logging.Log2;
import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

public class OfflineAreasDialog extends androidx.fragment.app.DialogFragment {
	public static final int DEFAULT_ARG = 0;
	public OfflineAreaAdapter areaAdapter;
	public TextView instructionText;
	public View dividerTop;
	public OfflineMapViewModel viewModel;

	@Override
	public final void onStart() {
		super.onStart();
		final Dialog dialog = getDialog();
		// getDialog is null when the fragment is not shown as a dialog; when a dialog exists, its
		// window is stretched here so the list fills the screen.
		if (dialog != null) {
			// let the dialog fill the screen
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		final Context context = getContext();
		final AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.MapSelectorTheme);

		x0_2 areaEntries = new x0_2();

		areaAdapter = new OfflineAreaAdapter(areaEntries, this);

		// create the root content view
		LayoutInflater inflater = requireActivity().getLayoutInflater();
		View contentView = inflater.inflate(R.layout.offline_dialog, null);
		instructionText = contentView.findViewById(R.id.offline_dialog_instruction);
		dividerTop = contentView.findViewById(R.id.offline_dialog_divider_top);

		// map area list
		RecyclerView list2 = contentView.findViewById(R.id.offline_areas_recycler);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
		list2.setHasFixedSize(false);
		list2.setLayoutManager(linearLayoutManager);
		list2.setAdapter(areaAdapter);

		contentView.findViewById(R.id.offlline_areas_new).setOnClickListener(new MapButtonClickListener(this, 0));
		contentView.findViewById(R.id.offlline_areas_new_icon).setOnClickListener(new MapButtonClickListener(this, 1));

		// add title bar
		View titleView = requireActivity().getLayoutInflater().inflate(R.layout.offline_dialog_title, null);
		titleView.findViewById(R.id.offline_dialog_back).setOnClickListener(new MapButtonClickListener(this, 2));
		titleView.findViewById(R.id.offline_dialog_title_label).setOnClickListener(new MapButtonClickListener(this, 3));
		titleView.findViewById(R.id.offline_dialog_options).setOnClickListener(new MapButtonClickListener(this, 4));

		b.setCustomTitle(titleView);
		b.setView(contentView);

		final MapsActivity ma = MapsActivity.instance;
		// Scoped to the activity, so this is the same view model instance that DialogClickHandler
		// fetches with the activity when saving an area name.
		viewModel = (OfflineMapViewModel) new ViewModelProvider(ma).get(OfflineMapViewModel.class);
		final OfflineMenuListener areasObserver = new OfflineMenuListener(this);
		// With this fragment as lifecycle owner, LiveData delivers area updates only while the
		// fragment is at least started and drops the observer once it is destroyed.
		viewModel.areas.observe(this, areasObserver);

		// create the AlertDialog object and return it
		return b.create();
	}

	public final void startDownload() {
		Log2.log(2, "Ladda ner karta");
		MapsActivity.instance.setMapType(MapLayer.TOPOWEBB);

		SharedPreferences prefs = AppPreferences.preferences;
		// The flag defaults to true, so the information dialog appears until its checkbox is
		// ticked and DialogClickHandler action 5 stores false; that dialog then opens area
		// selection itself.
		if (prefs.getBoolean("show_offline_information", true)) {
			final OfflineInfoDialog dialog = new OfflineInfoDialog();
			dialog.show(MapsActivity.instance.getSupportFragmentManager(), "OfflineInformationDialog");
		} else {
			MapsActivity.instance.showOfflineSelectArea();
		}
		// This dialog closes in both cases, leaving the information dialog or area selection on
		// screen.
		dismiss();
	}

}
