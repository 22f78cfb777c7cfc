/*
 * Requests a login nonce and reports the outcome through callbacks. A NonceResult goes to
 * doComplete. NonceException and NotHandledServerResponse both reach the listener as error -303
 * with their message, and any other error goes to commonExceptionHandler.
 */
package com.valralio.member.data.manager

import android.content.Context
import com.valralio.ccs.header.RequestInfo
import com.valralio.member.common.BaseBusinessLogicError
import com.valralio.member.common.NonceErrorListener
import com.valralio.storeapi.common.dto.NonceResult
import d8.NonceException
import d8.cipherNonceForLogin
import io.reactivex.disposables.Disposable
import com.valralio.utils.OssLog

object NonceManager : CcsApiBaseManager {
    private const val TAG = "NonceManager"

    fun getNonce(context: Context, requestInfo: RequestInfo, isAutoUpdate: Boolean, listener: NonceErrorListener, doComplete: (nonceResult: NonceResult) -> Unit): Disposable {
        OssLog.d(TAG, "getNonce: ${Thread.currentThread()}")
        // isAutoUpdate is passed through unchanged; the returned Disposable lets the caller
        // cancel.
        return cipherNonceForLogin(context, requestInfo, isAutoUpdate)
                .subscribe({
                    OssLog.d(TAG, "getNonce doOnNext")
                    doComplete(it)
                }, { throwable ->
                    OssLog.d(TAG, "getNonce onError : $throwable")
                    when (throwable) {
                        is NonceException -> {
                            listener.commonListener.onError(-303, throwable.msg)
                        }
                        is BaseBusinessLogicError.NotHandledServerResponse -> {
                            // msg may be null here, so an empty string is sent instead.
                            listener.commonListener.onError(-303, throwable.msg.orEmpty())
                        }
                        else -> { commonExceptionHandler(throwable, listener.commonListener) }
                    }
                })
    }
}
