@file:JvmName("NonceCipherKt")

package d8

import android.content.Context
import com.valralio.ccs.header.RequestInfo
import com.valralio.member.common.BaseBusinessLogicError
import com.valralio.storeapi.common.dto.NonceResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/** The CCS answer carried no complete cipher (nonce, iv and algorithm). */
class NonceException(val msg: String) : Exception(msg)

/**
 * The cipher nonce of a login (the older member layer's NonceManager, DupLoginManager): asks the
 * CCS host for miscellaneous/auth/nonce/v3 (as an auto-update request when isAutoUpdate), puts the
 * nonce, iv and algorithm on requestInfo for the encrypted bodies that follow, and emits them as
 * a NonceResult. A non-zero result code fails with NotHandledServerResponse, an incomplete cipher
 * with NonceException.
 */
fun cipherNonceForLogin(context: Context, requestInfo: RequestInfo, isAutoUpdate: Boolean): Observable<NonceResult> =
    Observable.fromCallable {
        requestInfo.isAutoUpdate = isAutoUpdate
        val response = y7.a_2.cipherNonce(r7.a_2.m(requestInfo, "miscellaneous/auth/nonce/v3", "", false))
        val code = response.errorInfo.code.toInt()
        if (code != 0) {
            throw BaseBusinessLogicError.NotHandledServerResponse(code, response.errorInfo.message)
        }
        val cipher = response.cipher
        if (cipher.nonce.isEmpty() || cipher.iv.isEmpty() || cipher.algorithm.isEmpty()) {
            throw NonceException("cipher nonce is empty")
        }
        requestInfo.appendCipherNonce(cipher.nonce, cipher.iv, cipher.algorithm)
        NonceResult().apply {
            cipherNonce = cipher.nonce
            cipherIv = cipher.iv
            cipherAlgorithm = cipher.algorithm
        }
    }.subscribeOn(Schedulers.io())

/** The nonce step under the name DupLoginManager calls it by. */
object NonceCipher {
    @JvmStatic
    fun d(): (Context, RequestInfo, Boolean) -> Observable<NonceResult> = ::cipherNonceForLogin
}
