package com.valralio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import provider.SettingsProvider;

/**
 * The content provider other apps call (job 1): getUUID answers the device UUID encoded with the caller's key (XOR,
 * the key restarting at its second byte after each pass, then Base64), so only the caller can read it; unknown
 * methods answer nothing. The UUID comes from the application component's SettingsProvider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApiContentProviderTest.UuidApp.class)
public class ApiContentProviderTest {
    private static final String UUID = "3f1c1c2a-0000-4000-8000-000000000001";

    @Test
    public void theUuidComesBackEncodedWithTheCallersKey() {
        ApiContentProvider provider = Robolectric.setupContentProvider(ApiContentProvider.class);

        Bundle answer = provider.call("getUUID", "k3y", null);

        String encoded = answer.getString(ApiContentProvider.KEY_UUID);
        assertEquals(UUID, decode(encoded, "k3y"));
        assertNull(provider.call("notAMethod", "k3y", null));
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

    /** Test application: its component hands out the settings (the device UUID) as AppComponent does. */
    public static class UuidApp extends Application implements GeneratedComponentManager<Object> {
        private final Object component = Proxy.newProxyInstance(UuidApp.class.getClassLoader(),
                new Class<?>[]{component.AppComponent.class, GeneratedComponent.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getSettingsProvider")) {
                        return Proxy.newProxyInstance(SettingsProvider.class.getClassLoader(), new Class<?>[]{SettingsProvider.class},
                                (p, m, a) -> {
                                    if (m.getName().equals("getUuid")) return UUID;
                                    throw new UnsupportedOperationException(m.getName());
                                });
                    }
                    throw new UnsupportedOperationException(method.getName());
                });

        @Override
        public Object generatedComponent() {
            return component;
        }
    }
}
