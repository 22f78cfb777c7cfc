/* A plain stand-in of the Google Play services screen of this name (sign-in needs Play services on the device): the sign-in screen GoogleSignInApi's sign-in intent opens. Play services count as missing unless a test signed a Google account in on the device. */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

/**
 * Answers at once as a user who picks the Google account signed in on the device (CredentialManager's): the account, its ID
 * serving as its e-mail, and its ID token; with none, the user backs out (SIGN_IN_CANCELLED).
 */
public class SignInHubActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    public static final String EXTRA_STATUS = "googleSignInStatus";
    public static final int SIGN_IN_CANCELLED = 12501;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Credential credential = CredentialManager.Companion.getDeviceCredential();
        if (credential == null) {
            setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_STATUS, SIGN_IN_CANCELLED));
        } else {
            GoogleIdTokenCredential google = GoogleIdTokenCredential.createFrom(credential.getData());
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, new GoogleSignInAccount(google.getId(), google.getId(), google.getIdToken())));
        }
        finish();
    }
}
