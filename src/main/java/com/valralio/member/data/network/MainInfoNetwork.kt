/*
 * Two deferred lookups with one pattern: headers from RequestHeaders.m for an endpoint path, then
 * a single ApiClient call. Each is wrapped by makeObservableForNetwork, so it runs on subscription
 * on the IO scheduler.
 */
package com.valralio.member.data.network

import com.valralio.ccs.header.RequestInfo
import com.valralio.service.data.dto.ccs.CcsFindTstoreIdDto
import com.valralio.service.data.dto.ccs.CcsServiceInfoDto

import io.reactivex.Observable

import r7.a_2 as RequestHeaders
import y7.a_2 as ApiClient

object MainInfoNetwork {

    fun getServiceInfo(requestInfo: RequestInfo, serviceIds: List<String>): Observable<CcsServiceInfoDto.Response> {
        return makeObservableForNetwork {
            val headers = RequestHeaders.m(requestInfo, "miscellaneous/auth/serviceInfo/v1", "", false)

            // serviceIds goes through unchanged, and an empty list is passed as is.
            ApiClient.B(headers, serviceIds)
        }
    }

    fun getTStoreOneIDUserBean(requestInfo: RequestInfo): Observable<CcsFindTstoreIdDto.Response> {
        return makeObservableForNetwork {
            val headers = RequestHeaders.m(requestInfo, "entity/user/find/tstoreId/v2", "", false)
            ApiClient.c(headers)
        }
    }
}
