package com.skplanet.cheshirecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * ROProvider queried as an ARM-protected app queries it. From API 29 no secure token is given: the query answers
 * nothing and the caller is told through ToastService.
 */
@RunWith(RobolectricTestRunner.class)
public class ROProviderTest {
    private static final Uri PROVIDER = Uri.parse("content://com.skplanet.cheshirecat.roprovider/nativeProvider");

    @Test
    public void getSecureTokenGivesNothingAndTellsTheCaller() {
        Application app = RuntimeEnvironment.getApplication();

        Cursor cursor = app.getContentResolver().query(PROVIDER, new String[]{"com.example.caller", "0"},
                null, null, ROProvider.PROVIDER_GET_SECURETOKEN);

        assertNull(cursor);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ToastService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.caller", started.getStringExtra("PACKAGE_NAME"));

        Robolectric.buildService(ToastService.class, started).create().startCommand(0, 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(resource.ArmStrings.fadeOutMessage)));
    }
}
