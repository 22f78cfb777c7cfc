package com.valralio.ui.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.cysanix.tstore.assist.DeviceWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class Iapv3BizLogicActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // what the app's start does before any screen runs
        DeviceWrapper.initialize(app);
        // a build signed with test keys counts as rooted before any file or su check
        ShadowBuild.setTags("test-keys");
    }

    private Intent query(String subAction, String publicKey) {
        Intent intent = new Intent("com.example.caller.CHECK")
                .setComponent(new ComponentName(app, "com.valralio.ui.specific.Iapv3BizLogicActivity"))
                .putExtra("subaction", subAction);
        if (publicKey != null) intent.putExtra("enc_public_key", publicKey);
        return intent;
    }

    private Intent runUntilFinished(Intent intent) throws InterruptedException {
        // the manifest declares the screen other apps call
        assertEquals(Iapv3BizLogicActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity screen = Robolectric.buildActivity(Iapv3BizLogicActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) Thread.sleep(50);
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void rootDetectionAnswerIsEncryptedWithTheCallersKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair caller = generator.generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(caller.getPublic().getEncoded());

        Intent result = runUntilFinished(query("root_detection", publicKey));

        assertEquals(200, result.getIntExtra("result_code", 0));
        assertEquals("com.example.caller.CHECK", result.getStringExtra("action"));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, caller.getPrivate());
        byte[] answer = cipher.doFinal(Base64.getMimeDecoder().decode(result.getStringExtra("isrooted")));
        assertEquals("true", new String(answer, StandardCharsets.UTF_8));
    }

    @Test
    public void queryWithoutKeyIsRefused() throws Exception {
        Intent result = runUntilFinished(query("root_detection", null));

        assertEquals(-1, result.getIntExtra("result_code", 0));
        assertEquals("Invalid param..", result.getStringExtra("result_msg"));
    }
}
