package com.skplanet.cheshirecat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import resource.ArmStrings;

/**
 * Shows the ARM errors that ROProvider reports as a toast rather than with ArmActivity: an ERROR_CODE (804) shows the
 * default cause with its code; no ERROR_CODE (API 29 and later, where the licence check does not run) shows the
 * fade-out message. Both name the calling app (PACKAGE_NAME).
 */
public class ToastService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String appName = ArmUtility.getApplicationName(this, intent.getStringExtra("PACKAGE_NAME"));
            if (TextUtils.isEmpty(appName)) {
                appName = getString(ArmStrings.defaultApplicationName);
            }
            String message;
            if (intent.hasExtra("ERROR_CODE")) {
                message = getString(ArmStrings.defaultErrorCause) + " (N" + intent.getIntExtra("ERROR_CODE", 0) + ")";
            } else {
                message = getString(ArmStrings.fadeOutMessage);
            }
            Toast.makeText(getApplicationContext(), message + "\n\n" + appName, Toast.LENGTH_LONG).show();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
