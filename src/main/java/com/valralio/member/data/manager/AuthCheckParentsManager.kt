/*
 * Submits parent authentication details with a web token and turns the reply into a success flag
 * for the caller. Codes 0, 22402 and 22404 report success with an empty message, and any other
 * code reports failure, so the caller decides what to show. A stream error never reaches
 * doComplete and goes through the shared exception handler instead. Subscriptions are held until
 * onClear clears them.
 */
package com.valralio.member.data.manager

import com.valralio.ccs.header.RequestInfo
import com.valralio.member.common.CcsBaseListener
import com.valralio.member.data.dto.ParentAuthInfo
import com.valralio.member.data.network.AuthCheckParentsNetwork

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import com.valralio.utils.OssLog

class AuthCheckParentsManager : CcsApiBaseManager {
    private val TAG = AuthCheckParentsManager::class.java.simpleName
    private val compositeDisposable = CompositeDisposable()

    fun onClear() {
        compositeDisposable.clear()
    }

    fun registAuthCheckParents(
        requestInfo: RequestInfo,
        parentAuthInfo: ParentAuthInfo,
        webToken: String,
        listener: CcsBaseListener,
        doComplete: (isSuccess: Boolean, errorMessage: String) -> Unit
    ) {
        OssLog.d(TAG, "registAuthCheckParents")
        AuthCheckParentsNetwork.AuthCheckParents(requestInfo, parentAuthInfo, webToken)
            .subscribe(
                ({
                    OssLog.d(TAG, "registAuthCheckParents response: $it")
                    when (it.errorInfo.code.toInt()) {
                        // treated as success
                        0, 22402, 22404 -> {
                            doComplete(true, "")
                        }
                        // any other error keeps the parent auth screen
                        else -> {
                            // The server's own message is passed to the caller unchanged.
                            doComplete(false, it.errorInfo.message)
                        }
                    }
                }), {
                    commonExceptionHandler(it, listener)
                }
            ).addTo(compositeDisposable)
    }
}
