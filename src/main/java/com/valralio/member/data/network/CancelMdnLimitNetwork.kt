/*
 * Asks the server to cancel a limit on the phone number through the limitCancel endpoint,
 * returning the response as an Observable.
 */
package com.valralio.member.data.network

import com.valralio.ccs.header.RequestInfo
import com.valralio.storeapi.datamanager.model.ccs.CcsBaseDto
import io.reactivex.Observable
import r7.a_2 as AppConfig
import y7.a_2 as ApiClient

object CancelMdnLimitNetwork {
    fun cancelMdnLimit(requestInfo: RequestInfo, authToken: String?): Observable<CcsBaseDto.Response> {
        return makeObservableForNetwork {
            // authToken may be null and is handed to cancelLimit unchanged.
            ApiClient.instance.cancelLimit(
                AppConfig.instance.makeHeaders(requestInfo, "miscellaneous/limitCancel/v2", "", false),
                authToken
            )
        }
    }
}
