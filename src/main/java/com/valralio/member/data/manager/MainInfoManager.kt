/*
 * Fetches main info for a user and stores the server's exceptions info locally. It picks one of
 * two network calls depending on whether the app container holds a non-empty token. The Observable
 * form maps either response onto one MainInfoDto created per call. The callback form subscribes to
 * that Observable, reports NotHandledServerResponse to the listener as -303, and passes every
 * other error to commonExceptionHandler.
 */
package com.valralio.member.data.manager

import android.content.Context
import com.valralio.ccs.header.RequestInfo
import com.cysanix.tstore.dataprotocols.HttpHeaders.XPLANET
import com.valralio.member.common.BaseBusinessLogicError
import com.valralio.member.common.MainInfoErrorListener
import com.valralio.member.data.network.MainInfoNetwork
import com.valralio.storeapi.common.dto.MainInfoDto
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.valralio.utils.OssLog
import app.identity.ExceptionsInfoStore
import r7.AppContainer

object MainInfoManager : CcsApiBaseManager {

    private const val TAG = "MainInfoManager"

    fun getMainInfo(context: Context, requestInfo: RequestInfo): Observable<MainInfoDto> {
        OssLog.d(TAG, "getMainInfo1")
        val mainInfoDto = MainInfoDto()
        // With a token, the user lookup runs and fills id and idType on success. Without one, the
        // service-info call runs and the DTO keeps its defaults.
        return when(AppContainer.instance.components().tokenValue().length > 0) {
            true -> {
                MainInfoNetwork.getTStoreOneIDUserBean(requestInfo).map<MainInfoDto> {
                    // This is stored even when the error code is non-zero; a missing header or
                    // header map stores an empty string.
                    val exceptionsInfo = it.headers?.get("x-planet-exceptions-info") ?: ""
                    ExceptionsInfoStore(context).setExceptionsInfo(exceptionsInfo)
                    if (it.errorInfo.code.toInt() == 0) {
                        mainInfoDto.id = it.userId
                        mainInfoDto.idType = it.userStatus
                    }
                    mainInfoDto
                }
            }
            false -> {
                MainInfoNetwork.getServiceInfo(requestInfo, XPLANET.FEATURESV5.values().map { it.featureDetail }).map<MainInfoDto> {
                    if (it.errorInfo.code.toInt() == 0) {
                        val exceptionsInfo = it.serviceInfo?.exceptionList
                        // Here the store is written only on error code 0, with an empty string
                        // when the exception list is null.
                        ExceptionsInfoStore(context).setExceptionsInfo(if (exceptionsInfo != null) it.serviceInfo?.exceptionList.toString() else "")
                    }
                    mainInfoDto
                }
            }
        }
    }

    /**
     * No scheduler is set here, so both callbacks run on whatever thread the Observable emits on;
     * keep the Disposable to cancel.
     */
    fun getMainInfo(context: Context, requestInfo: RequestInfo, listener: MainInfoErrorListener, doComplete: (mainInfo: MainInfoDto) -> Unit): Disposable {
        OssLog.d(TAG, "getMainInfo2")
        return getMainInfo(context, requestInfo)
                .subscribe({
                    OssLog.d(TAG, "getMainInfo2 doOnNext2")
                    doComplete(it)
                }, { throwable ->
                    OssLog.d(TAG, "getMainInfo2 onError2 : $throwable ")
                    when (throwable) {
                        is BaseBusinessLogicError.NotHandledServerResponse -> {
                            listener.commonListener.onError(-303, throwable.msg.orEmpty())
                        }
                        else -> { commonExceptionHandler(throwable, listener.commonListener) }
                    }
                })
    }
}
