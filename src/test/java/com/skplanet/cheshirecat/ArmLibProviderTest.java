package com.skplanet.cheshirecat;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

/** ArmLibProvider as an ARM-protected app calls it; the native libCheshireCat is absent here. */
@RunWith(RobolectricTestRunner.class)
public class ArmLibProviderTest {
    private static final Uri PROVIDER = Uri.parse("content://com.skplanet.cheshirecat.armlibprovider");

    @Test
    public void withoutTheLibraryGetlibAndApplicationGiveNothing() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        assertNull(resolver.call(PROVIDER, "getlib", null, null));
        assertNull(resolver.call(PROVIDER, "application", "libCheshireCat.so", null));
    }

    @Test
    public void openFileOfAMissingLibraryFails() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try {
            resolver.openFileDescriptor(Uri.withAppendedPath(PROVIDER, "system/libCheshireCat.so/0"), "r");
            fail("opened a library that is not there");
        } catch (FileNotFoundException expected) {
            // no /system/lib/libCheshireCat.so
        }
    }
}
