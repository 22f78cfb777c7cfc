/*
 * Derives a carrier code locally from an operator string and fetches carrier details from the
 * server. getTelcoCode reads the operator value through the client object and checks code lists in
 * order, returning a fixed code string. The Observable form of getTelcoResult sets the unique
 * request id as the request key and maps the reply to a TelcoResult or an error. The callback form
 * subscribes to it and routes results to doComplete and errors to the TelcoErrorListener.
 */
package com.valralio.member.data.manager

import com.valralio.ccs.header.RequestInfo
import com.valralio.member.common.BaseBusinessLogicError
import com.valralio.member.common.TelcoErrorListener
import com.valralio.member.data.network.TelcoNetwork
import com.valralio.storeapi.common.dto.TelcoResult

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import com.valralio.utils.OssLog

object TelcoManager : CcsApiBaseManager {
    private const val TAG = "TelcoManager"

    // True when the operator is a Korean one (MCC 450) containing any of the given codes
    private fun isValid(operator: String, vararg codes: String): Boolean {
        // contains searches the whole string, so the prefix digits take part too; for example,
        // "45005" matches the codes ("03", "05") through "05".
        if (operator.startsWith("450")) {
            codes.forEach { code ->
                if (operator.contains(code)) {
                    return true
                }
            }
        }
        return false
    }

    fun getTelcoCode(): String {
        val operator = r7.a_2.a.g().p().n()
        // An empty operator gets its own fallback code, separate from the code for a non-empty
        // operator that matches nothing.
        return if (operator.isEmpty()) {
            "US001206"
        } else {
            // Branches are tried top to bottom and the first match wins, so an operator containing
            // both "03" and "02" gets the first branch's code.
            when {
                isValid(operator, "03", "05") -> "US001201"
                isValid(operator, "02", "04", "08") -> "US001202"
                isValid(operator, "06") -> "US001203"
                isValid(operator, "11") -> "US001208"
                else -> "US001205"
            }
        }
    }

    fun getTelcoResult(uniqueRequestId: String,
                       requestInfo: RequestInfo): Observable<TelcoResult> {
        OssLog.c(TAG, "getTelcoResult1")
        // The key is set on the result of copy() rather than on requestInfo itself.
        val newRequestInfo = requestInfo.copy()
        newRequestInfo.requestKey = uniqueRequestId
        return TelcoNetwork.getTelcoDto(newRequestInfo).map { response ->
            when (response.errorInfo.code.toInt()) {
                // Only code 0 succeeds, and a non-numeric code makes toInt throw inside map, which
                // reaches subscribers as an error.
                0 -> {
                    OssLog.c(TAG, "getTelcoResult1 : $response")
                    TelcoResult().apply {
                        telco_code = response.telcoCd
                        telco_deviceType = response.deviceType
                        telco_type = response.userType
                    }
                }
                else -> {
                    throw BaseBusinessLogicError.NotHandledServerResponse(response.errorInfo.code.toInt(), response.errorInfo.message)
                }
            }
        }
    }

    fun getTelcoResult(uniqueRequestId: String,
                       requestInfo: RequestInfo,
                       listener: TelcoErrorListener,
                       doComplete: (TelcoResult) -> Unit): Disposable {
        OssLog.c(TAG, "getTelcoResult2")
        // No scheduler switch is applied here, unlike SmsAuthManager.
        return getTelcoResult(uniqueRequestId, requestInfo).subscribe({
                                                                                OssLog.c(TAG, "getTelcoResult2 doOnNext")
                                                                                doComplete.invoke(it)
                                                                            }, {
                                                                                OssLog.c(TAG, "getTelcoResult2 onError : $it")
                                                                                when (it) {
                                                                                    is BaseBusinessLogicError.NotHandledServerResponse -> {
                                                                                        // Unmapped server codes reach the common listener as
                                                                                        // the fixed code -303 with the message, which is an
                                                                                        // empty string when null.
                                                                                        listener.commonListener.onError(-303, it.msg ?: "")
                                                                                    }
                                                                                    else -> commonExceptionHandler(it, listener.commonListener)
                                                                                }
                                                                            })
    }
}
