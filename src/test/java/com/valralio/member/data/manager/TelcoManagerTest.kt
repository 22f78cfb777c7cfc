package com.valralio.member.data.manager

import android.content.Context
import android.telephony.TelephonyManager
import org.robolectric.RuntimeEnvironment
import com.valralio.ccs.header.RequestInfo
import com.valralio.ccs.host.HostManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * The older member layer's telco lookup: TelcoManager asks the CCS host (the server stand-in) through
 * TelcoNetwork and the synchronous client y7.a_2, and reads the telco code rule off the network operator.
 */
@RunWith(RobolectricTestRunner::class)
class TelcoManagerTest {
    private lateinit var server: StubServer
    private val ccsHost = HostManager.baseUrl

    @Before
    fun setUp() {
        server = StubServer.start()
        HostManager.baseUrl = server.url()
    }

    @After
    fun tearDown() {
        HostManager.baseUrl = ccsHost
        server.stop()
    }

    @Test
    fun theTelcoOfTheLineComesFromTheCcsHost() {
        val requestInfo = RequestInfo("com.caller.app", "caller", "uuid-1").apply { networkInfo = RequestInfo.NetworkInfo("LTE", "45008", "45008") }
        val result = TelcoManager.getTelcoResult("request-1", requestInfo).blockingFirst()

        assertEquals("US001202", result.telco_code)
        assertEquals("H", result.telco_deviceType)
        assertEquals("mobile", result.telco_type)
    }

    @Test
    fun theTelcoCodeFollowsTheKoreanNetworkOperator() {
        val context: Context = RuntimeEnvironment.getApplication()
        r7.a_2.a.l(context)
        val telephony = shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)

        telephony.setNetworkOperator("45005")
        assertEquals("US001201", TelcoManager.getTelcoCode())
        telephony.setNetworkOperator("45008")
        assertEquals("US001202", TelcoManager.getTelcoCode())
        telephony.setNetworkOperator("31026")
        assertEquals("US001205", TelcoManager.getTelcoCode())
        telephony.setNetworkOperator("")
        assertEquals("US001206", TelcoManager.getTelcoCode())
    }
}
