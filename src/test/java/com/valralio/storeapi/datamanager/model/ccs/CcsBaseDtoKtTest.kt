package com.valralio.storeapi.datamanager.model.ccs

import com.valralio.ccs.common.setTimeGap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The CCS request body the member calls send: the request's parameters with the server-time stamp as a query string,
 * encoded under AES/CTR with the nonce as key (the form the server opens).
 */
@RunWith(RobolectricTestRunner::class)
class CcsBaseDtoKtTest {

    private class Request(val userId: String) : CcsBaseDto.Request()

    @Test
    fun bodyParamsCarryTheRequestTimestampAndAreQueryEncoded() {
        setTimeGap(0)
        val body = Request("a b&c").getBodyParams { mapOf("userId" to userId) }

        val pairs = body.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        assertEquals("a+b%26c", pairs["userId"])
        assertTrue(pairs["reqts"]!!.matches(Regex("\\d{8}T\\d{6}Z")))
    }

    @Test
    fun encodedBodyOpensWithTheNonceAndIv() {
        val nonce = "000102030405060708090a0b0c0d0e0f"
        val iv = "0f0e0d0c0b0a09080706050403020100"
        val encoded = "userId=abc&reqts=20261214000000".encryptBody(BodyCipherInfo(nonce, iv, "AES-CTR"))

        assertEquals("AES-CTR", encoded.substringBefore(";"))
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(hex(nonce), "AES"), IvParameterSpec(hex(iv)))
        assertEquals("userId=abc&reqts=20261214000000", String(cipher.doFinal(hex(encoded.substringAfter(";")))))
    }

    private fun hex(text: String) = ByteArray(text.length / 2) { text.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
}
