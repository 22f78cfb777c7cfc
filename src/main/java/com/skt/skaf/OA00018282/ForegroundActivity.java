/*
 * Shows a license-check error to the user, then stops the failing app's background processes and
 * closes itself. onCreate reads the error code and package name that ArmService.dispatchError put
 * in the intent and fills the message view. It then schedules two delayed messages on a
 * main-thread Handler: first the kill, then the finish. When phone-state permission is missing, it
 * also opens ArmPermissionActivity and shortens the delays from 2000 and 2500 ms to 100 and 500
 * ms. Key presses, including Back, are swallowed while the screen is up.
 */
package com.skt.skaf.OA00018282;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.skplanet.cheshirecat.ArmPermissionActivity;
import com.skplanet.cheshirecat.PermissionUtil;
import com.skt.arm.aidl.ResultArm;

import log.Logger;

import armresources.ArmLayouts;
import armresources.ArmStrings;
import armresources.ArmViewIds;

public class ForegroundActivity extends Activity {
    /**
     * Message codes for mFinishHandler: the kill runs under 0 and the finish under 1, and
     * onDestroy removes both.
     */
    private static final int FINISH_MYSELF = 1;
    private static final int FINISH_OTHER_APP = 0;
    private static final String TAG = "ARMv1_ForegroundActivity";

    private Handler mFinishHandler = null;
    private String mPackageName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ArmLayouts.activity_foreground);
        if (getApplicationContext() != null) {
            // A missing ERROR_CODE extra reads as 0 and is passed on to getErrMsg like any other
            // code.
            int errCode = getIntent().getIntExtra("ERROR_CODE", 0);
            this.mPackageName = getIntent().getStringExtra("PACKAGE_NAME");
            Logger.debug(TAG, "errorCode : " + errCode);
            Logger.debug(TAG, "packageName : " + this.mPackageName);
            ((TextView) findViewById(ArmViewIds.error_message)).setText(getErrMsg(errCode));
            // 8 is View.GONE, which removes the view from the layout.
            findViewById(ArmViewIds.hidden_view).setVisibility(8);
            // Bound to the main looper so the kill and the finish run on the UI thread, where
            // finish belongs.
            this.mFinishHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            Logger.debug(ForegroundActivity.TAG, "FINISH_OTHER_APP: " + ForegroundActivity.this.mPackageName);
                            ForegroundActivity.this.killBackgroundApp(ForegroundActivity.this.mPackageName);
                            return;
                        case 1:
                            Logger.debug(ForegroundActivity.TAG, "FINISH_MYSELF");
                            ForegroundActivity.this.finish();
                            return;
                        default:
                            return;
                    }
                }
            };
            boolean isPermitted = PermissionUtil.verifyReadPhoneStatePermission(getApplicationContext());
            // Without the permission, the kill and the finish follow after 100 and 500 ms while
            // the permission screen is in front. With it, the message stays for two seconds before
            // the kill, and the activity closes half a second later.
            if (!isPermitted) {
                Logger.debug(TAG, "start ArmPermissionActivity -- by PLUG-IN TYPE");
                showPermissionActivity();
                this.mFinishHandler.sendEmptyMessageDelayed(0, 100);
                this.mFinishHandler.sendEmptyMessageDelayed(1, 500);
            } else if (isPermitted) {
                this.mFinishHandler.sendEmptyMessageDelayed(0, 2000);
                this.mFinishHandler.sendEmptyMessageDelayed(1, 2500);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending kill and finish messages are dropped so they cannot run after the activity is
        // destroyed.
        this.mFinishHandler.removeMessages(0);
        this.mFinishHandler.removeMessages(1);
        this.mFinishHandler = null;
    }

    @SuppressLint("MissingPermission")
    private void killBackgroundApp(String killAppPackageName) {
        if (!TextUtils.isEmpty(killAppPackageName)) {
            ActivityManager am = (ActivityManager) getSystemService("activity");
            if (Build.VERSION.SDK_INT < 29) {
                am.killBackgroundProcesses(killAppPackageName);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources make the activity close with no exit transition.
        overridePendingTransition(0, 0);
    }

    public void showPermissionActivity() {
        Intent intent = new Intent(getApplicationContext(), ArmPermissionActivity.class);
        // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(268435456);
        startActivity(intent);
    }

    /**
     * Matches the short code against each known full code converted by ResultArm.getIntegerResult,
     * in order; a later match replaces an earlier one, and the last check returns at once. A code
     * that matches nothing gets the default text with the number in parentheses, so 5 gives the
     * default text followed by "(5)".
     */
    private String getErrMsg(int error) {
        String a_msg = getResources().getString(ArmStrings.default_error_message) + "(" + error + ")";
        if (error == ResultArm.getIntegerResult(-268435439)) {
            // The number-failure and airplane-mode messages leave out the code in parentheses; all
            // the other branches append it.
            a_msg = getResources().getString(ArmStrings.mdn_obtain_fail_message);
        }
        if (error == ResultArm.getIntegerResult(-268435433)) {
            a_msg = getResources().getString(ArmStrings.airplane_mode_message);
        }
        if (error == ResultArm.getIntegerResult(-268435437)) {
            a_msg = getResources().getString(ArmStrings.network_error_message) + "(" + error + ")";
        }
        if (error == ResultArm.getIntegerResult(-268435434)) {
            a_msg = getResources().getString(ArmStrings.network_error_message) + "(" + error + ")";
        }
        if (error == ResultArm.getIntegerResult(-268435440)) {
            a_msg = getResources().getString(ArmStrings.default_error_message) + "(" + error + ")";
        }
        if (error == ResultArm.getIntegerResult(-268435424)) {
            a_msg = getResources().getString(ArmStrings.default_error_message) + "(" + error + ")";
        }
        if (error == ResultArm.getIntegerResult(-268435448)) {
            a_msg = getResources().getString(ArmStrings.default_error_message) + "(" + error + ")";
        }
        if (error == ResultArm.getIntegerResult(-268435447)) {
            a_msg = getResources().getString(ArmStrings.default_error_message) + "(" + error + ")";
        }
        if (error == ResultArm.getIntegerResult(-268435446)) {
            a_msg = getResources().getString(ArmStrings.default_error_message) + "(" + error + ")";
        }
        if (error == ResultArm.getIntegerResult(-268435444)) {
            a_msg = getResources().getString(ArmStrings.default_error_message) + "(" + error + ")";
        }
        if (error == ResultArm.getIntegerResult(-268435443)) {
            a_msg = getResources().getString(ArmStrings.default_error_message) + "(" + error + ")";
        }
        if (error == ResultArm.getIntegerResult(-268435442)) {
            a_msg = getResources().getString(ArmStrings.default_error_message) + "(" + error + ")";
        }
        if (error == ResultArm.getIntegerResult(-268435452)) {
            a_msg = getResources().getString(ArmStrings.default_error_message) + "(" + error + ")";
        }
        if (error == ResultArm.getIntegerResult(-268435432)) {
            a_msg = getResources().getString(ArmStrings.error_18_message) + "(" + error + ")";
        }
        if (error == ResultArm.getIntegerResult(-268435431)) {
            return getResources().getString(ArmStrings.error_19_message) + "(" + error + ")";
        }
        return a_msg;
    }
}
