package com.valralio.member.data.manager

import android.content.Context
import android.os.Looper
import com.valralio.ccs.header.RequestInfo
import com.valralio.ccs.host.HostManager
import com.valralio.member.common.CcsBaseListener
import com.valralio.member.common.NonceErrorListener
import com.valralio.member.common.SendSmsErrorListener
import com.valralio.storeapi.common.dto.NonceResult
import com.valralio.storeapi.common.dto.SmsAuthDto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * The older member layer's SMS authentication: NonceManager takes the cipher nonce from the CCS host
 * (the server stand-in) onto the request, then SmsAuthManager sends the number through AuthSmsNetwork
 * and the synchronous client y7.a_2, its body encrypted under that nonce.
 */
@RunWith(RobolectricTestRunner::class)
class SmsAuthManagerTest {
    private lateinit var server: StubServer
    private val ccsHost = HostManager.baseUrl
    private val context: Context = RuntimeEnvironment.getApplication()
    private val errors = mutableListOf<String>()
    private val common = object : CcsBaseListener {
        override fun onError(code: Int, msg: String) { errors.add("error $code $msg") }
        override fun onShowErrorPopup(popupMsg: Int, code: Int, msg: String) { errors.add("popup $code") }
    }
    private val smsListener = object : SendSmsErrorListener(common) {
        override fun onRequestFail() { errors.add("request fail") }
        override fun onNotHandledServerResponse(msg: String) { errors.add("not handled $msg") }
    }

    @Before
    fun setUp() {
        server = StubServer.start()
        HostManager.baseUrl = server.url()
        r7.a_2.a.l(context)
    }

    @After
    fun tearDown() {
        HostManager.baseUrl = ccsHost
        server.stop()
    }

    private fun <T> await(start: ((T) -> Unit) -> Unit): T? {
        var result: T? = null
        start { result = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result
    }

    @Test
    fun anSmsNumberIsSentUnderTheNonceOfTheCcsHost() {
        val requestInfo = RequestInfo("com.caller.app", "caller", "uuid-1")
        val nonce = await<NonceResult> { done -> NonceManager.getNonce(context, requestInfo, false, NonceErrorListener(common), done) }

        val sms = await<SmsAuthDto> { done -> SmsAuthManager.requestSendSmsForAuth(requestInfo, "01012345678", smsListener, done) }

        assertEquals(emptyList<String>(), errors)
        assertEquals(nonce!!.cipherNonce, requestInfo.cipherInfo!!.nonce)
        // The stand-in read the number out of the encrypted body; a number other than the line's
        // own goes with the default carrier.
        assertEquals("01012345678", sms!!.ccsSignData)
        assertEquals("lgt", sms.carrier)
        assertEquals("lgt", sms.ccsModelType)
    }

    @Test
    fun aBodyUnderANonceTheHostDidNotIssueIsRefused() {
        val requestInfo = RequestInfo("com.caller.app", "caller", "uuid-1")
        requestInfo.appendCipherNonce("00112233445566778899aabbccddeeff", "00112233445566778899aabbccddeeff", "AES-CTR")

        val sms = await<SmsAuthDto> { done -> SmsAuthManager.requestSendSmsForAuth(requestInfo, "01012345678", smsListener, done) }

        assertNull(sms)
        assertEquals(listOf("not handled invalid nonce"), errors)
    }
}
