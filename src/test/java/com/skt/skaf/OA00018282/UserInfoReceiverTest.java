package com.skt.skaf.OA00018282;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UserInfoReceiver as the manifest registers it: airplane-mode changes cache the time or the phone number for ArmService. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoReceiverTest {

    private static void airplaneMode(Application app, boolean on) {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void airplaneModeOnCachesTheTimeAndOffCachesTheNumber() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number("+821012345678");

        airplaneMode(app, true);
        assertNotNull(ArmUtil.airplaneModeDateToCalendar(app));
        assertNull(ArmUtil.getMDNfromSF(app));

        airplaneMode(app, false);
        // the country code +82 is written as 0
        assertEquals("01012345678", ArmUtil.getMDNfromSF(app));
    }
}
