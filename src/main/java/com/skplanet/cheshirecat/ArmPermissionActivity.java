/*
 * Requests any still-missing permissions from Constant's required list, then closes without an
 * exit animation. onCreate starts the request. onRequestPermissionsResult either sends the user to
 * the home screen with a denial toast or, when every permission is granted, runs one query against
 * the status provider. It finishes in both cases. When nothing is missing, the activity finishes
 * right away.
 */
package com.skplanet.cheshirecat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

import log.Logger;
import strings.ArmStrings;

public class ArmPermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
	private static final String TAG = "ArmPermissionActivity";

	/**
	 * A plain instance field, so a recreated activity starts with it false and asks again.
	 */
	private boolean mRequired = false;

	@Override
	public void finish() {
		super.finish();
		// Zero resource ids turn off the closing transition.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Logger.debug(TAG, "onCreate called" );
		if (!mRequired) {
			mRequired = true;
			this.processPermissionRequest();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Logger.debug(TAG, "onDestroy called");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Logger.debug(TAG, "onRequestPermissionsResult called");

		boolean failed = grantResults.length == 0;
		// A single denial counts as failure, and so does an empty result array, as from a
		// cancelled request.
		for (int i : grantResults) {
			if ( i != PackageManager.PERMISSION_GRANTED ) {
				failed = true;
			}
		}
		
		if ( failed ) {
			// Launches the home screen through a pending intent before the toast and before finish
			// below.
			this.switchHome();
			Toast.makeText(this.getApplicationContext(),
					ArmStrings.PERMISSION_DENIED_MESSAGE, Toast.LENGTH_SHORT)
					.show();
		} else {
			this.initCache();
		}
		
		this.finish();
	}

	private void processPermissionRequest() {
		String[] deniedPermissions = PermissionUtil.checkDeniedPermissions(
				this.getApplicationContext(),
				Constant.getArmRequiredPermissionList());
		if (deniedPermissions.length > 0) {
			Logger.debug(TAG, Arrays.toString(deniedPermissions));

			// Request code 0 is not checked in the callback, so any permission result that reaches
			// this activity is handled as the answer to this request.
			ActivityCompat.requestPermissions(this,
					deniedPermissions, 0);
			
			// The toast appears together with the system permission dialog, not after the user
			// answers.
			Toast.makeText(this.getApplicationContext(),
					ArmStrings.PERMISSION_REQUEST_MESSAGE, Toast.LENGTH_LONG)
					.show();
		} else {
			this.finish();
		}
	}

	private void initCache() {
		Logger.debug(TAG, "initCache() called");

		ContentResolver cr = this.getApplication().getContentResolver();
		Uri armProviderUri = Uri.parse("content://com.skplanet.cheshirecat.roprovider/nativeProvider");
		Cursor cur = cr.query(armProviderUri, null, null, null, "3");
		if (cur != null) {
			// The value is only logged; making the query is the whole effect.
			if (cur.getColumnCount() > 0 && cur.moveToFirst()) {
				String result = cur.getString(0);
				Logger.debug(TAG, "initCache() result: " + result);
			}
			cur.close();
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void startAppInfo() {
		// Opens the system app-details screen for a fixed package. It starts from the application
		// context, which is why FLAG_ACTIVITY_NEW_TASK is needed.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.fromParts("package", "com.skt.skaf.OA00018282",
				null));
		this.getApplication().startActivity(intent);
	}

	private void switchHome() {
		Intent startMain = new Intent();
        startMain.setAction(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);

        int pendingIntentframgs = 0;
        // FLAG_IMMUTABLE exists only from API 23 on; below that the flags stay 0.
        if( Build.VERSION.SDK_INT >= 23 ) {
        	pendingIntentframgs = PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity( getApplicationContext(), 0, startMain, pendingIntentframgs );
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
        }
	}

}
