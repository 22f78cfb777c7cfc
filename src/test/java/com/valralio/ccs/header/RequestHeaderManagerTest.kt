package com.valralio.ccs.header

import com.valralio.ccs.host.HostManager
import com.valralio.ccs.host.ProtocolType
import com.valralio.service.data.dto.ccs.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The CCS request headers other parts send (job 7): cookie rules, device identity and the host choice. */
@RunWith(RobolectricTestRunner::class)
class RequestHeaderManagerTest {

    private fun requestInfo(myPackage: String) = RequestInfo("com.caller.app", "caller", "uuid-1", eToken = "tok", sessionInfo = "sess").apply {
        userAgentInfo.myPackageName = myPackage
        deviceInfo = RequestInfo.DeviceInfo("01012345678", "", "", "8982050000000001", "ssaid-1", "", "cpu=arm", "")
        appendCipherNonce("00", "00", "AES-CTR")
        cipherInfo!!.cipherSSAID = "S1"
        cipherInfo!!.cipherUUID = "U1"
        cipherInfo!!.cipherMsisdn = "M1"
    }

    @Test
    fun noCookieProtocolsLeaveOutTheTokenAndSession() {
        val manager = RequestHeaderManager(requestInfo("com.skt.skaf.OA00018282"))

        val login = manager.makeRequestCommonV5Headers(ProtocolType.LoginV5, "/login", null)
        assertFalse(login.containsKey("Cookie"))
        assertFalse(login.containsKey("x-ccs-session-info"))
        assertEquals("application/x-www-form-urlencoded; charset=utf-8", manager.makeRequestCommonV5Headers(ProtocolType.LoginV5UrlEncoded, "/l", null)["Content-Type"])

        val normal = manager.makeRequestCommonV5Headers(ProtocolType.Normal, "/x", "trace")
        assertEquals("tok", normal["Cookie"])
        assertEquals("sess", normal["x-ccs-session-info"])
        assertEquals("trace", normal["x-planet-trace-info"])
        assertTrue(normal["x-planet-accept-services"]!!.startsWith("tstore.gamecash.flatrate, tstore.mileage"))
    }

    @Test
    fun ssaidIsSentOnlyForThisAppsOwnRequests() {
        val own = RequestHeaderManager(requestInfo("com.skt.skaf.OA00018282")).makeRequestCommonV5Headers(ProtocolType.LoginV5, "/", null)
        assertTrue(own["x-planet-device-identity"]!!.contains("cipher-oss-ssaid:S1 cipher:AES-CTR"))
        assertTrue(own["x-planet-device-identity"]!!.contains("cipher-msisdn:M1 cipher:AES-CTR"))

        val other = RequestHeaderManager(requestInfo("com.other.app")).makeRequestCommonV5Headers(ProtocolType.LoginV5, "/", null)
        assertFalse(other["x-planet-device-identity"]!!.contains("cipher-oss-ssaid"))
    }

    @Test
    fun routerHostsWinOverCarrierDefaults() {
        HostManager.initializeCCSHost("", "KT", Router("ccs.test.example", "pay.test.example", "http://sgc.test.example"))
        assertEquals("https://ccs.test.example", HostManager.baseUrl)
        assertEquals("http://sgc.test.example", HostManager.sgcUrl)

        HostManager.initializeCCSHost("", "LGT", Router())
        assertTrue(HostManager.baseUrl != "https://ccs.test.example")
    }
}
