package com.valralio.component.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicensingLoginActivityTest {

    @Test
    public void loginIntentOpensTheLicensingLoginScreenWithTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        Intent login = LicensingLoginActivity.newIntent(10123, "com.example.game")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(login);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.skt.skaf.OA00018282", started.getComponent().getPackageName());
        // the intent resolves to the screen the manifest declares
        assertEquals(LicensingLoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        LicensingLoginActivity screen = Robolectric.buildActivity(LicensingLoginActivity.class, started).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals(10123, screen.getIntent().getIntExtra("callingUid", 0));
        assertEquals("com.example.game", screen.getIntent().getStringExtra("package_name"));
    }
}
