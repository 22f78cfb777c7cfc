package com.valralio.telsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.skaf.OA00018282.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device scan before in-house payment, as the payment flow starts it: InhouseV3MsdkTransparentActivity initializes
 * the scan engine, and a device the scan does not stop goes on to InhousePaymentActivity with the payment extras and the
 * rooted flag. The engine cannot be had (its stand-in refuses the licence keys, as the engine does for keys it does not
 * accept), so the scan reports "not checked" and payment goes on; a Samsung device on Android Q+ with a TeamViewer
 * QuickSupport version known to be unsafe is stopped before any scan, with the payment failing as NEED_MORE_PARAMETER.
 */
@RunWith(RobolectricTestRunner.class)
public class InhouseV3MsdkTransparentActivityTest {

    private static Intent scanIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InhouseV3MsdkTransparentActivity.class);
        intent.putExtra(InhouseV3MsdkTransparentActivity.EXTRA_PID_FOR_SLOG, "product-1");
        intent.putExtra("paymentData", "pay-request");
        return intent;
    }

    @Test
    public void withoutTheEngineThePaymentGoesOnUnflagged() {
        ActivityController<InhouseV3MsdkTransparentActivity> controller =
                Robolectric.buildActivity(InhouseV3MsdkTransparentActivity.class, scanIntent()).setup();
        ShadowLooper.idleMainLooper();
        InhouseV3MsdkTransparentActivity activity = controller.get();

        Intent payment = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.valralio.component.ui.InhousePaymentActivity", payment.getComponent().getClassName());
        assertFalse(payment.getBooleanExtra("v3rooteddevice", true));
        assertEquals("pay-request", payment.getStringExtra("paymentData"));
        assertEquals("product-1", payment.getStringExtra(InhouseV3MsdkTransparentActivity.EXTRA_PID_FOR_SLOG));

        Intent paid = new Intent().putExtra("resultCode", 0);
        shadowOf(activity).receiveResult(payment, Activity.RESULT_OK, paid);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnsafeTeamViewerOnSamsungStopsThePayment() {
        ShadowBuild.setManufacturer("samsung");
        PackageInfo teamViewer = new PackageInfo();
        teamViewer.packageName = "com.teamviewer.quicksupport.market";
        teamViewer.versionName = "15.1.22";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(teamViewer);

        ActivityController<InhouseV3MsdkTransparentActivity> controller =
                Robolectric.buildActivity(InhouseV3MsdkTransparentActivity.class, scanIntent()).setup();
        ShadowLooper.idleMainLooper();
        InhouseV3MsdkTransparentActivity activity = controller.get();

        Dialog popup = ShadowDialog.getLatestDialog();
        String message = RuntimeEnvironment.getApplication()
                .getString(R.string.msg_v3_detected_teamviewer_risk_so_stop_payment);
        assertTrue(hasText(popup.getWindow().getDecorView(), message));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        findButton(popup.getWindow().getDecorView()).performClick();
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals(-1006, shadowOf(activity).getResultIntent().getIntExtra("resultCode", 0));
        assertEquals("NEED_MORE_PARAMETER", shadowOf(activity).getResultIntent().getStringExtra("resultMsg"));
        assertTrue(activity.isFinishing());
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
