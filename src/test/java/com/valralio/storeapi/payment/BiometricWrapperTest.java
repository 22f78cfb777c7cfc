package com.valralio.storeapi.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The fingerprint check the payment page asks for (onReceiveSupportedFingerprint): Android version, secure lock screen,
 * enrolled fingerprint on fingerprint hardware.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricWrapperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<String> check() {
        List<String> result = new ArrayList<>();
        BiometricWrapper.Companion.isFingerprintAuthAvailable(app, (version, keyguard, fingerprint) -> {
            result.add(version);
            result.add(keyguard);
            result.add(fingerprint);
            return kotlin.Unit.INSTANCE;
        });
        return result;
    }

    @Test
    public void secureLockAndEnrolledFingerprintPass() {
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setDefaultFingerprints(1);

        assertEquals(List.of("OK_P", "OK", "OK"), check());
    }

    @Test
    public void noLockScreenOrNoFingerprintHardwareFail() {
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(false);

        assertEquals(List.of("OK_P", "NOK", "NOK"), check());
    }
}
