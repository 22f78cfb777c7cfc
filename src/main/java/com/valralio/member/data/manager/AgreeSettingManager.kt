/*
 * Sends the user's re-agreement choices for terms to the server as an Rx request and reports the
 * outcome. A zero error code runs doComplete, while a non-zero code or a stream error goes to the
 * listener's common error callback. Each subscription is added to a composite disposable, so
 * onClear disposes any request still pending.
 */
package com.valralio.member.data.manager

import com.valralio.ccs.header.RequestInfo
import com.valralio.member.common.AgreeSettingErrorListener
import com.valralio.member.data.dto.TermItemInfo
import com.valralio.member.data.network.AuthChangeAgreeTermsNetwork
import com.valralio.storeapi.datamanager.model.ccs.CcsAgreeSettingDto

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import com.valralio.utils.OssLog

class AgreeSettingManager : CcsApiBaseManager {
    private val TAG = "AuthChangeAgreementManager"
    private val compositeDisposable = CompositeDisposable()

    fun onClear() {
        compositeDisposable.clear()
    }

    fun requestAgreeSetting(
        requestInfo: RequestInfo,
        reAgreeTermsList: List<TermItemInfo>,
        listener: AgreeSettingErrorListener,
        doComplete: () -> Unit
    ) {
        OssLog.d(TAG, "requestAgreeSetting")
        // Each term becomes one clause of term name, forced re-agree version and agreement flag,
        // in list order; an empty list still sends the request with no clauses.
        val clauses = reAgreeTermsList.map {
            CcsAgreeSettingDto.Clause(
                it.termType.termName,
                it.forceReClauseVer,
                it.agreementYn
            )
        }
        AuthChangeAgreeTermsNetwork.agreeSetting(
            requestInfo,
            clauses,
            null
        )
            .subscribe(
                {
                    OssLog.d(TAG, "agreeSetting onNext: $it")
                    if (it.errorInfo.code.toInt() == 0) {
                        doComplete()
                    } else {
                        // Any non-zero server code is reported as -202 with an empty message,
                        // whatever the actual code was.
                        listener.commonListener.onError(
                            -202,
                            ""
                        )
                    }
                },
                {
                    commonExceptionHandler(it, listener.commonListener)
                }
            ).addTo(compositeDisposable)
    }
}
