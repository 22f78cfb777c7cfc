/* A plain stand-in of the Google Play services class of this name (sign-in needs Play services on the device): only the members the app calls. Play services count as missing unless a test signed a Google account in on the device. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.credentials.CredentialManager;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() { return INSTANCE; }

    /** Play services are there only with the Google account a test signed in on the device (CredentialManager's). */
    public int isGooglePlayServicesAvailable(Context context) {
        return CredentialManager.Companion.getDeviceCredential() == null ? ConnectionResult.SERVICE_MISSING : ConnectionResult.SUCCESS;
    }

    /** No error dialog is offered: null. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return null;
    }
}
