/* A plain stand-in of the Google Play services class of this name (sign-in needs Play services on the device): only the members the app calls. Play services count as missing unless a test signed a Google account in on the device. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() { }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return null;
    }
}
