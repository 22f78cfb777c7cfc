/*
 * Holds one nonce, IV, algorithm and server clock offset as a single atomic value, and encrypts
 * form bodies and header text with the current snapshot through HexEncoder.encryptCtr. A valid
 * setNonceData restarts a main-thread timer that later resets the values to empty. clear resets
 * them at once and cancels that timer.
 */
package nonce

import android.os.Handler
import android.os.Looper
import app.crypto.NonceData
import app.crypto3.HexEncoder
import log.Logger
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class NonceManager {

    /**
     * Empty strings and a zero gap mean no nonce; whole NonceData values are swapped, so a reader
     * never mixes fields from two nonces.
     */
    private val nonceData = AtomicReference(NonceData("", "", "", 0))
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance lets removeCallbacks find and cancel the pending clear.
     */
    private val clearRunnable = Runnable { clearNonceData() }

    companion object {
        private fun NonceManager.clearNonceData() {
            Logger.debug("NonceManager", "clearNonceData")
            nonceData.set(NonceData("", "", "", 0))
        }
    }

    fun clear() {
        Logger.debug("NonceManager", "clear()")
        handler.removeCallbacks(clearRunnable)
        nonceData.set(NonceData("", "", "", 0))
    }

    fun createRequestBody(query: String): RequestBody {
        val nonce = getNonce()
        val encryptedString = "encoding=${nonce.cipherAlgorithm};${HexEncoder.encryptCtr(nonce.cipherNonce, nonce.cipherIV, query)}"
        return encryptedString.toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
    }

    fun getNonce(): NonceData {
        return nonceData.get()
    }

    fun isNonceValid(): Boolean {
        return getNonce().hasAllFields()
    }

    fun buildCipherText(keyString: String, planText: String): String {
        val nonce = getNonce()
        // Blank input, including whitespace only, yields just the key and a colon, for example
        // id:.
        return if (planText.isNotBlank()) {
            "${keyString}:${HexEncoder.encryptCtr(nonce.cipherNonce, nonce.cipherIV, planText)} cipher:${nonce.cipherAlgorithm}"
        } else {
            "$keyString:"
        }
    }

    fun setNonceData(
        nonceString: String,
        ivString: String,
        algorithmString: String,
        serverTime: String
    ) {
        // The offset is server minus local milliseconds: a Date parsing to 5,000 ms after the
        // local clock gives 5000. An empty or unparsable Date gives 0.
        val timeGap = runCatching {
            if (serverTime.isNotEmpty()) {
                val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH)
                format.timeZone = TimeZone.getTimeZone("UTC")

                val responseTime = format.parse(serverTime)?.time ?: throw RuntimeException()
                Logger.debug("NonceManager", "nonce response server time : $responseTime")

                val currentLocalTime = kotlin.run {
                    System.currentTimeMillis()
                }
                Logger.debug("NonceManager", "local time : $currentLocalTime")
                responseTime - currentLocalTime
            } else 0L
        }.getOrDefault(0L)

        Logger.debug("NonceManager", "setNonceData()")
        // Only the lengths are logged, as asterisks.
        Logger.debug("NonceManager", "  nonceString : ${"*".repeat(nonceString.length)}")
        Logger.debug("NonceManager", "  ivString : ${"*".repeat(ivString.length)}")
        Logger.debug("NonceManager", "  algorithmString : $algorithmString")
        Logger.debug("NonceManager", "  timeGap : $timeGap")

        nonceData.set(NonceData(nonceString, ivString, algorithmString, timeGap))

        // Incomplete values are still stored, but any earlier timer stays in place.
        if (isNonceValid()) {
            // Cancelling first makes each valid set restart the window instead of queuing a second
            // clear.
            handler.removeCallbacks(clearRunnable)
            // 1시간 뒤 nonce 정보를 초기화
            handler.postDelayed(clearRunnable, 60 * 60 * 1000L)
        }
    }
}
