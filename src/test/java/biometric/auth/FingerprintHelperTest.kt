package biometric.auth

import fingerprint.UiCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The fingerprint request of API 23 to 27 (FingerprintHelper), as BiometricUseCase starts it for the payment page. */
@RunWith(RobolectricTestRunner::class)
class FingerprintHelperTest {

    @Test
    fun withoutAKeyTheRequestEndsAsNoFingerprint() {
        val results = mutableListOf<String>()
        val helper = FingerprintHelper(RuntimeEnvironment.getApplication(), object : UiCallback {
            override fun onAuthResult(webToken: String, resultCode: String, resultMsg: String, requestId: String) {
                results += "$resultCode $requestId"
            }

            override fun onResetLayer() {}
        })

        // the device's key store makes no key here, as when no fingerprint is enrolled
        helper.startBiometric("request-1")

        assertEquals(listOf("FINGERPRINT_NOTEXIST request-1"), results)
    }
}
