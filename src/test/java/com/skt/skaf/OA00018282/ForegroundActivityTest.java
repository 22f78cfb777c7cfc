package com.skt.skaf.OA00018282;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.skplanet.cheshirecat.ArmPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The ARM v1 error screen as ArmService starts it: error code to message, then it closes itself. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundActivityTest {

    private static Intent errorIntent(Application app, int errorCode) {
        return new Intent(app, ForegroundActivity.class)
                .putExtra("ERROR_CODE", errorCode)
                .putExtra("PACKAGE_NAME", "com.example.caller");
    }

    @Test
    public void showsTheMessageOfTheErrorCodeAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);

        // 0xF0000019 reaches the screen as 0x19 = 25
        ActivityController<ForegroundActivity> controller =
                Robolectric.buildActivity(ForegroundActivity.class, errorIntent(app, 25)).setup();

        TextView message = controller.get().findViewById(R.id.error_message);
        assertEquals(app.getString(R.string.arm_error_19_message) + "(25)", message.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void phoneNumberFailureShowsItsMessageWithoutCode() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);

        // 0xF0000011: the phone number could not be read
        ForegroundActivity activity = Robolectric.buildActivity(ForegroundActivity.class, errorIntent(app, 0x11)).setup().get();

        TextView message = activity.findViewById(R.id.error_message);
        assertEquals(app.getString(R.string.arm_mdn_obtain_fail_message), message.getText().toString());
    }

    @Test
    public void withoutPhonePermissionOpensThePermissionScreen() {
        Application app = RuntimeEnvironment.getApplication();

        ForegroundActivity activity = Robolectric.buildActivity(ForegroundActivity.class, errorIntent(app, 25)).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArmPermissionActivity.class.getName(), next.getComponent().getClassName());
    }
}
