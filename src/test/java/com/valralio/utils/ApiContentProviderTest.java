package com.valralio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * The content provider other apps call (job 1): getUUID answers the device UUID encoded with the caller's key (XOR,
 * the key restarting at its second byte after each pass, then Base64), so only the caller can read it; unknown
 * methods answer nothing. The UUID comes from OneStoreApp's AppComponent (its SettingsProvider makes it from the device's IMEI).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiContentProviderTest {
    private static final String IMEI = "356938035643809";

    @Test
    public void theUuidComesBackEncodedWithTheCallersKey() {
        // the device's IMEI, readable by the app
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(IMEI);
        Robolectric.setupContentProvider(ApiContentProvider.class);
        ContentResolver resolver = app.getContentResolver();

        // a calling app asks the provider under the authority the manifest declares
        Bundle answer = resolver.call(Uri.parse("content://com.valralio.ApiContentProvider"), "getUUID", "k3y", null);

        String encoded = answer.getString(ApiContentProvider.KEY_UUID);
        assertEquals(UUID.nameUUIDFromBytes(IMEI.getBytes(StandardCharsets.UTF_8)).toString(), decode(encoded, "k3y"));
        assertNull(resolver.call(Uri.parse("content://com.valralio.ApiContentProvider"), "notAMethod", "k3y", null));
    }

    /** The provider's encoding undone: XOR again with the same key walk. */
    private static String decode(String encoded, String key) {
        byte[] data = Base64.getDecoder().decode(encoded);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        int offset = 0;
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ keyBytes[offset]);
            offset = offset >= keyBytes.length - 1 ? 1 : offset + 1;
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
