package com.valralio.service.data.dto.ccs

import app.crypto3.HexEncoder
import com.valralio.ccs.common.setTimeGap
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLDecoder
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The encrypted CCS request body: "encoding=<algorithm>;" + AES-CTR of the fields and the server-time stamp. */
@RunWith(RobolectricTestRunner::class)
class CcsBaseDtoTest {

    private val key = "000102030405060708090a0b0c0d0e0f"
    private val iv = "0f0e0d0c0b0a09080706050403020100"

    @Test
    fun bodyCarriesTheFieldsAndAServerTimeStamp() {
        setTimeGap(0)
        val body = CcsAuthEmailDto.Request("user@test.example").getEncodingRequestBody(cipher = BodyCipherInfo(key, iv, "AES-CTR"))
        val text = Buffer().also { body.writeTo(it) }.readUtf8()
        assertEquals("text/plain; charset=utf-8", body.contentType().toString())
        assertTrue(text.startsWith("encoding=AES-CTR;"))

        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(HexEncoder.hexToBytes(key), "AES"), IvParameterSpec(HexEncoder.hexToBytes(iv)))
        val plain = String(cipher.doFinal(HexEncoder.hexToBytes(text.substringAfter(';'))))
        val params = plain.split('&').associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        assertEquals("user@test.example", params["email"])
        assertTrue(params["reqts"]!!.matches(Regex("\\d{8}T\\d{6}Z")))
    }
}
