/*
 * Asks the user for the runtime permissions named in the launch intent and reports the outcome to
 * the caller. onCreate requests any permission not yet granted, and onRequestPermissionsResult
 * checks the answers. A denied required permission opens a dialog that can send the user to the
 * app's settings screen, and the returnedFromSettings flag makes onResume check again when the
 * user returns. Permissions listed as optional may be denied without failing.
 */
package com.valralio.component;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import click.Strings;

import app.dialog.CommonDialog;
import app.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.util.PermissionChecker;

public class PermissionSettingActivity extends HiltActivityBase implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Permissions whose denial is tolerated; this is null when the launch intent has no
     * optional_permissions extra, and then every denial counts.
     */
    protected String[] optionalPermissions;
    protected String[] permissions;
    PermissionChecker permissionChecker;
    /**
     * Set only when the user is sent to the settings screen and cleared before each new request or
     * dialog, so onResume re-checks once per trip to settings.
     */
    protected boolean returnedFromSettings = false;

    private boolean isOptionalPermission(String permission) {
        if (this.optionalPermissions != null && !TextUtils.isEmpty(permission)) {
            for (String optionalPermission : this.optionalPermissions) {
                if (permission.equals(optionalPermission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the permissions extra is filled in, so an activity started from this intent has no
     * optional permissions and treats every denial as fatal.
     */
    public static Intent createIntent(String[] requestedPermissions) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.skt.skaf.OA00018282", "com.valralio.component.PermissionSettingActivity"));
        intent.putExtra("permissions", requestedPermissions);
        intent.setPackage("com.skt.skaf.OA00018282");
        return intent;
    }

    @Override
    protected void loadLaunchIntent(Intent intent) {
        this.permissions = intent.getStringArrayExtra("permissions");
        this.optionalPermissions = intent.getStringArrayExtra("optional_permissions");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestMissingPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Check again after the user comes back from the app settings screen.
        if (this.returnedFromSettings) {
            requestMissingPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        // An empty result array, which Android delivers when the request is interrupted, is
        // treated as a denial.
        if (grantResults.length == 0) {
            onPermissionDenied();
            return;
        }
        int index = 0;
        while (true) {
            if (index >= grantResults.length) {
                break;
            } else if (grantResults[index] != 0 && !isOptionalPermission(requestedPermissions[index])) {
                showPermissionRationale();
                return;
            } else {
                index++;
            }
        }
        finishWithSuccess();
        finish();
    }

    /**
     * A null or empty argument yields an empty array, which requestMissingPermissions treats as
     * all granted, so a launch without a permissions extra finishes with success at once.
     */
    public String[] getMissingPermissions(String... candidates) {
        if (candidates == null || candidates.length <= 0) {
            return new String[0];
        }
        return filterUngrantedPermissions(new ArrayList(Arrays.asList(candidates)));
    }

    public String[] filterUngrantedPermissions(ArrayList permissionList) {
        ArrayList ungranted = new ArrayList();
        if (permissionList == null || permissionList.size() <= 0) {
            return new String[0];
        }
        Iterator iterator = permissionList.iterator();
        while (iterator.hasNext()) {
            String permission = (String) iterator.next();
            // Relies on permissionChecker having been injected before this runs; the order of the
            // input is kept and duplicates are not removed.
            if (!this.permissionChecker.hasPermission(permission)) {
                ungranted.add(permission);
            }
        }
        return (String[]) ungranted.toArray(new String[0]);
    }

    private void requestMissingPermissions() {
        String[] missingPermissions = getMissingPermissions(this.permissions);
        if (missingPermissions.length == 0) {
            finishWithSuccess();
            finish();
            return;
        }
        // Cleared so the onResume that follows the system permission dialog does not start a
        // second request.
        this.returnedFromSettings = false;
        ActivityCompat.requestPermissions(this, missingPermissions, 0);
    }

    private void showPermissionRationale() {
        this.returnedFromSettings = false;
        MessageDialog messageDialog = new MessageDialog(this, Strings.permissionDialogTitle, Strings.permissionDialogMessage, Strings.permissionDialogButton, new CommonDialog.ButtonListener() {
            @Override
            public void onClickNegativeBtn() {
                PermissionSettingActivity.this.onPermissionDenied();
            }

            @Override
            public void onClickPositiveBtn() {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + PermissionSettingActivity.this.getPackageName()));
                PermissionSettingActivity.this.startActivity(intent);
                // The flag is set after settings is started, so the next onResume, when the user
                // comes back, checks the permissions again.
                PermissionSettingActivity.this.returnedFromSettings = true;
            }
        });
        messageDialog.setBackPressClicksNegative(true);
        messageDialog.show();
    }

    /**
     * Subclasses can override this to change the failure path; the default passes code -207 and an
     * empty message to the inherited onFail.
     */
    protected void onPermissionDenied() {
        onFail(-207, "");
    }

    /**
     * Only sets RESULT_OK (-1); callers call finish() themselves.
     */
    protected void finishWithSuccess() {
        setResult(-1);
    }
}
