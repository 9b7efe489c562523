/*
 * Handles a dialog button press; the int fixed at construction picks the action. 1 opens a
 * boundaries web page in a browser, 2 opens the system location settings after clearing
 * MapsActivity.instance.initialized, 10 dismisses the dialog, and every other value does nothing.
 */
package ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import se.cyrono.minkarta.MapsActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int option;

    public DialogClickHandler(int option) {
        this.option = option;
    }

    @Override
	public void onClick(DialogInterface dialog, int id) {
		switch (option) {
			case 0:
			    break;
			case 1:
				Intent intent = new Intent(Intent.ACTION_VIEW, 
	                    Uri.parse("https://www.mapagency.example/boundaries"));
		        intent.addCategory(Intent.CATEGORY_BROWSABLE);
		        
		        // resolveActivity returns null when no installed app can handle the intent; the
		        // check keeps startActivity from throwing ActivityNotFoundException in that case.
		        if (intent.resolveActivity(MapsActivity.instance.getPackageManager()) != null)
		            MapsActivity.instance.startActivity(intent);
		        break;
			case 2:
				Intent gpsOptionsIntent = new Intent(
						android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task instead of
				// stacking it on the app's task.
				gpsOptionsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MapsActivity.instance.initialized = false;
				MapsActivity.instance.startActivity(gpsOptionsIntent);
				break;
			case 3:
			    break;
			case 4:
			    break;
			case 5:
			    break;
			case 6:
			    break;
			case 7:
			    break;
			case 8:
				break;
			case 10:
				dialog.dismiss();
			    break;
			default:
				break;
		}
	}
	
	
}
