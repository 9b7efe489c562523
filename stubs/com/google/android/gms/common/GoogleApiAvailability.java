// Stand-in for Play services' GoogleApiAvailability (play-services-base): the Play services app
// runs on a device only; here, with the maps renderer stand-in in the app's process, it answers
// that the services are available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class GoogleApiAvailability {
    public static final int SUCCESS = 0;
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return SUCCESS;
    }

    public String getErrorString(int errorCode) {
        return errorCode == SUCCESS ? "SUCCESS" : "UNKNOWN_ERROR_CODE(" + errorCode + ")";
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity).setMessage(getErrorString(errorCode)).setOnCancelListener(cancelListener).create();
    }
}
