package com.skplanet.cheshirecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Boot and login-change broadcasts as Android delivers them to the receivers the manifest declares. From API 29 the
 * licence registration does not run: no retry job is scheduled and no registration service is started.
 */
@RunWith(RobolectricTestRunner.class)
public class ArmReceiverTest {

    @Test
    public void bootAndLoginChangesRegisterNothingFromApi29() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.sendBroadcast(new Intent("com.valralio.ipc.inhouse.LOGINBR_CHANGED_MDN_TO_ID"));
        ShadowLooper.idleMainLooper();

        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED)).stream()
                .anyMatch(r -> r instanceof ArmReceiver));
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            assertNotEquals(ArmIntentService.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void aPickDeviceInfoWithoutExtrasRunsOneTry() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("sys.boot_completed", "1");
        ArmIntentService service = Robolectric.setupService(ArmIntentService.class);
        service.onHandleIntent(new Intent("android.intent.action.PICK_DEVICE_INFO"));

        ShadowAlarmManager.ScheduledAlarm retry =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(retry);
        Intent next = shadowOf(retry.operation).getSavedIntent();
        assertEquals(ArmIntentService.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("CNT", 0));
    }
}
