package com.skplanet.cheshirecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.skt.skaf.OA00018282.ArmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The ARM error screen as the user reaches it: the notification ArmService shows (from API 29 the licence check does
 * not run) opens ArmActivity, which shows the fade-out message, removes the notification, and goes home on OK.
 */
@RunWith(RobolectricTestRunner.class)
public class ArmActivityTest {

    @Test
    public void notificationOpensTheFadeOutScreenAndOkGoesHome() {
        ShadowSystemProperties.override("sys.boot_completed", "1"); // a booted device
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.skt.arm.aidl.IArmService");
        Robolectric.buildService(ArmService.class, bind).create().get().onBind(bind);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ArmActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<ArmActivity> controller = Robolectric.buildActivity(ArmActivity.class, opened).setup();
        ArmActivity activity = controller.get();

        TextView top = activity.findViewById(resource.ArmViewIds.topMessage);
        assertTrue(top.getText().toString().startsWith(app.getString(resource.ArmStrings.fadeOutMessage)));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        activity.findViewById(resource.ArmViewIds.buttonYes).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }
}
