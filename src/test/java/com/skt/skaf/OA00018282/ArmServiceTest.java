package com.skt.skaf.OA00018282;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.skt.arm.aidl.IArmService;
import com.skt.arm.shopclient.ILicenseInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ArmService bound as an ARM-protected app binds it. From API 29 the licence check does not run: both binders refuse
 * with 0xF0000010 and the ARM notification is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ArmServiceTest {
    private static final int REFUSED_FROM_API_29 = 0xF0000010;

    @Test
    public void executeArmRefusesAndShowsTheNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.buildService(ArmService.class, new Intent("com.skt.arm.aidl.IArmService")).create().get()
                .onBind(new Intent("com.skt.arm.aidl.IArmService"));

        int result = IArmService.Stub.asInterface(binder).executeArm("OA00012345");

        assertEquals(REFUSED_FROM_API_29, result);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void licenseResetRefuses() throws Exception {
        Intent intent = new Intent(ILicenseInit.class.getName());
        IBinder binder = Robolectric.buildService(ArmService.class, intent).create().get().onBind(intent);

        assertEquals(REFUSED_FROM_API_29, ILicenseInit.LicenseInitStub.asInterface(binder).license_reset("01012345678"));
    }
}
