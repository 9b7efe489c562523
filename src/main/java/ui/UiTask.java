/*
 * Runs one UI action on MapsActivity, picked by an int. 0 sends binder transaction 2 to the
 * delegate of every tile overlay, and 1 to 4 hide or show the top or centered progress bar. Any
 * other value shows a server-problems dialog.
 */
package ui;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import ipc.proxy.BaseProxy;

import java.util.ArrayList;

import mapdelegate.OverlayDelegate;

import com.google.android.gms.maps.model.TileOverlay;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

public final class UiTask implements Runnable {

	public final int       action;
	public final MapsActivity activity;
	
	public UiTask(MapsActivity activity, int action) {
	    this.action = action;
	    this.activity = activity;
    }

	@Override
	public void run() {
		switch (action) {
			case 0:
				for (TileOverlay o : (ArrayList<TileOverlay>) activity.tileOverlays) {
					try {
						if (false) {
							throw (RemoteException) null;
						}
						BaseProxy proxy = (OverlayDelegate) o.delegate;
						// Binder transaction code 2 on the overlay delegate
						proxy.transact(proxy.obtainData(), 2);
					} catch (RemoteException e) {
						// Wraps the checked exception in an unchecked one, so a failure on one
						// overlay ends the loop and leaves run() without reaching the remaining
						// overlays.
						throw new RuntimeRemoteException(e);
					}
				}
				break;
			case 1:
				activity.findViewById(R.id.progressbar).setVisibility(View.GONE);
				break;
			case 2:
				activity.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
				break;
			case 3:
				activity.findViewById(R.id.progressbarCentered).setVisibility(View.GONE);
				break;
			case 4:
				activity.findViewById(R.id.progressbarCentered).setVisibility(View.VISIBLE);
				break;
			// Covers every action outside 0 to 4, negative values included.
			default:
				activity.showInfoDialog(
						activity.getString(R.string.server_problems_title), 
						activity.getString(R.string.server_problems_message));
		}
	}
}
