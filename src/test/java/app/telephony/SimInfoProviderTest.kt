package app.telephony

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The operator codes the request headers carry (x-planet-network-info): "mcc/mnc", or "unknown" without a SIM. */
@RunWith(RobolectricTestRunner::class)
class SimInfoProviderTest {

    @Test
    fun operatorCodesAreSplitIntoMccAndMncAndUnknownWithoutSim() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val telephony = shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setNetworkOperator("45005")
        telephony.setSimOperator("45008")
        telephony.setSimState(TelephonyManager.SIM_STATE_READY)

        val provider = SimInfoProvider(context)
        assertEquals("450/05", provider.getNetworkMccMnc())
        assertEquals("450/08", provider.getSimMccMnc())

        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT)
        assertEquals("unknown", provider.getNetworkMccMnc())
    }
}
