package com.valralio.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/**
 * The permission screen other screens start with PermissionSettingActivity.createIntent: it asks for the permissions
 * the intent names and finishes with RESULT_OK once they are granted; a denied required permission brings up the
 * rationale, whose negative answer (the back key) ends with code -207. OneStoreApp's AppComponent injects the screen
 * (its PermissionChecker over the app's device provider).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionSettingActivityTest {
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    @Test
    public void grantedPermissionsFinishWithOk() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        Activity activity = launch().get();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void deniedRequiredPermissionEndsWithDenialCodeFromTheRationale() {
        PermissionSettingActivity activity = launch().get();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(0, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(activity.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(-207, shadowOf(activity).getResultIntent().getIntExtra("return_code", 0));
    }

    private static ActivityController<PermissionSettingActivity> launch() {
        Intent intent = PermissionSettingActivity.createIntent(PHONE_STATE);
        return Robolectric.buildActivity(PermissionSettingActivity.class, intent).setup();
    }

    @Test
    public void anInterruptedRequestEndsWithTheDenialCode() {
        PermissionSettingActivity activity = launch().get();

        // the system answers an interrupted request with empty arrays
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(-207, shadowOf(activity).getResultIntent().getIntExtra("return_code", 0));
    }
}
